/*
 * Confirms a recharge of one product: the user picks a payment method and optionally one coupon,
 * sees the price, the discount and the final amount, then pays. Each radio button maps to a type
 * code in rechageType, and that code goes to onBuyClick together with the selected coupon. Coupons
 * arrive later through setDiscountRV, which enables those that have not expired and list this
 * product's id. Clicks from the adapter keep at most one coupon selected. showMoney recomputes the
 * shown amounts after every change of method or coupon: PayPal converts the ¥ price into dollars
 * and subtracts en_value, while the other methods subtract value from the ¥ price.
 */
package com.lanleza.saibo.view.dialog.recharge;

import android.content.Context;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lanleza.saibo.R;
import com.lanleza.saibo.bean.DiscountBean;
import com.lanleza.saibo.bean.DiscountBeanList;
import com.lanleza.saibo.bean.ProductBean;
import com.lanleza.saibo.utils.CacheUtil;
import com.lanleza.saibo.view.BaseDialog;

import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.Locale;

public class RechargeConfigDialog extends BaseDialog {
    private ImageView ivClose;
    private LinearLayout ll_money,ll_discount,ll_discount_content;
    private RecyclerView rv_discount;
    private Button btn_pay;
    private RadioButton rb_paypal, rb_wechat, rb_ali, rb_ali_qr, rb_wechat_qr;
    private TextView tv_product_name, tv_price, tv_discount,tv_finalshowmoney,tv_discount_showmoney;
    private RadioGroup radioGroup;
    /**
     * Type codes set by the radio group: "7" PayPal, "5" Ali, "6" WeChat, "2" WeChat QR, "1" Ali
     * QR. initView replaces this "7" with "5".
     */
    private String rechageType = "7";
    private ProductBean productBean;

    double exchange_rate = 0.0;

    private RechargeDialogListener rechargeDialogListener;

    private DiscountAdapt discountAdapt;

    /**
     * Starts empty so the adapter can be built before any coupons arrive; setDiscountRV replaces
     * it.
     */
    private DiscountBeanList discountBeanList = new DiscountBeanList();

    public RechargeConfigDialog(Context context,ProductBean productBean,double exchange_rate, RechargeDialogListener rechargeDialogListener) {
        super(context);
        this.context = context;
        this.productBean = productBean;
        this.exchange_rate = exchange_rate;
        this.rechargeDialogListener = rechargeDialogListener;
    }

    @Override
    protected View initView() {
        View view = View.inflate(getContext(), R.layout.dialog_confirm_recharge, null);
        ivClose = view.findViewById(R.id.iv_close);
        ll_money = view.findViewById(R.id.ll_money);
        ll_discount = view.findViewById(R.id.ll_discount);

        rv_discount = view.findViewById(R.id.rv_discount);
        ll_discount_content = view.findViewById(R.id.ll_discount_content);
        btn_pay = view.findViewById(R.id.btn_pay);
        rb_paypal = view.findViewById(R.id.rb_paypal);
        rb_wechat = view.findViewById(R.id.rb_wechat);
        rb_ali_qr = view.findViewById(R.id.rb_ali_qr);
        rb_wechat_qr = view.findViewById(R.id.rb_wechat_qr);
        rb_ali = view.findViewById(R.id.rb_ali);
        tv_discount = view.findViewById(R.id.tv_discount);
        tv_product_name = view.findViewById(R.id.tv_product_name);
        tv_finalshowmoney = view.findViewById(R.id.tv_finalshowmoney);
        tv_discount_showmoney = view.findViewById(R.id.tv_discount_showmoney);

        tv_price = view.findViewById(R.id.tv_price);
        radioGroup = view.findViewById(R.id.radioGroup);
        tv_product_name.setText(productBean.getName());
        // The two QR payment buttons are made visible only on the "saibo" channel.
        if (CacheUtil.Companion.getCurChannelName().equals("saibo")) {
            rb_wechat_qr.setVisibility(View.VISIBLE);
            rb_ali_qr.setVisibility(View.VISIBLE);
        }

        // With no app config the client counts as not overseas, which hides PayPal below.
        String ip_is_overseas = CacheUtil.Companion.getAppConfig() != null ? CacheUtil.Companion.getAppConfig().getIp_is_overseas() : "0";

        // Ali is preselected before initClick attaches the radio listener, so rechageType is set
        // by hand and the ¥ labels are filled directly instead of through showMoney.
        rb_ali.setChecked(true);
        tv_finalshowmoney.setText(productBean.getA_price()+ "￥");
        tv_price.setText(productBean.getA_price() + "￥");
        rechageType = "5";
        rb_paypal.setVisibility(ip_is_overseas.equals("0") ? View.GONE : View.VISIBLE);
        // Removing the decor padding and using MATCH_PARENT width makes the dialog span the full
        // width of the screen.
        getWindow().getDecorView().setPadding(0, 0, 0, 0);
        WindowManager.LayoutParams attributes = getWindow().getAttributes();
        attributes.width = WindowManager.LayoutParams.MATCH_PARENT;
        attributes.height = WindowManager.LayoutParams.WRAP_CONTENT;
        getWindow().setAttributes(attributes);
        // The adapter that setDiscountRV fills is created here, so this must run before coupons
        // are passed in.
        initRecyleview();
        return view;
    }

    @Override
    protected void initData() {
        initClick();
    }

    private void initClick() {
        radioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, int i) {
                if (i == R.id.rb_paypal) {
                    rechageType = "7";
                } else if (i == R.id.rb_ali) {
                    rechageType = "5";
                } else if (i == R.id.rb_wechat) {
                    rechageType = "6";
                } else if (i == R.id.rb_wechat_qr) {
                    rechageType = "2";
                } else if (i == R.id.rb_ali_qr) {
                    rechageType = "1";
                }
                // Recomputes the amounts, since switching to or from PayPal changes both the
                // currency and the coupon field used.
                showMoney();
            }
        });
        btn_pay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // checkDiscountBean is null when no coupon is selected.
                if (rechargeDialogListener != null) rechargeDialogListener.onBuyClick(rechageType,checkDiscountBean);
                RechargeConfigDialog.this.dismiss();
            }
        });
        ivClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                RechargeConfigDialog.this.dismiss();
            }
        });
        tv_discount.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (rechargeDialogListener != null) rechargeDialogListener.onDiscountClick();
            }
        });
    }

    private void initRecyleview() {
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(getContext());
        mLayoutManager.setOrientation(RecyclerView.VERTICAL);
        rv_discount.setLayoutManager(mLayoutManager);
        rv_discount.setItemAnimator(new DefaultItemAnimator());
        // The adapter gets the initial empty list; setDiscountRV later refills it through clear
        // and addAll.
        discountAdapt = new DiscountAdapt(context,R.layout.item_discount_normal,discountBeanList);
        rv_discount.setAdapter(discountAdapt);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext(),RecyclerView.VERTICAL,false);
        rv_discount.setLayoutManager(layoutManager);
        discountAdapt.setRechargeDiscountListener(new RechargeDiscountListener() {
            @Override
            public void onDiscountClick(int position) {
                // A usable coupon toggles: an already checked one is cleared and the selection
                // emptied, otherwise checkDiscountItem checks it and unchecks all the others. An
                // unusable coupon only shows a toast saying it cannot be used.
                if(discountBeanList.get(position).getDiscount_enable()){
                    if(discountBeanList.get(position).getChecked()){//取消
                        discountBeanList.get(position).setChecked(false);
                        checkDiscountBean = null;
                    }else {//勾选
                        checkDiscountBean = discountBeanList.get(position);
                        checkDiscountItem(discountBeanList.get(position).getId());
                    }
                    // Redraws every row, because selecting one coupon can change the background of
                    // another.
                    discountAdapt.notifyDataSetChanged();
                    showMoney();
                }else {
                    Toast.makeText(context,"该优惠券不可使用",Toast.LENGTH_SHORT).show();
                }
            }
        });
        // The coupon area stays hidden until setDiscountRV supplies a non-empty list.
        ll_discount_content.setVisibility(View.GONE);
    }

    public void setDiscountRV(DiscountBeanList discountBeanList) {
        // Clearing the selection stops a coupon from an earlier list from being sent with the
        // purchase.
        checkDiscountBean = null;
        discountAdapt.clear();
        // checkDiscountData changes the beans in place and returns the same list.
        this.discountBeanList = checkDiscountData(discountBeanList);
        discountAdapt.addAll(this.discountBeanList);
        if(this.discountBeanList.size()>0) {
            ll_discount_content.setVisibility(View.VISIBLE);
            discountAdapt.notifyDataSetChanged();
        }else {
            // With no coupons, the discount text says there are none and the list area is hidden.
            tv_discount.setText(context.getString(R.string.text_no_discount));
            ll_discount_content.setVisibility(View.GONE);
        }
    }

    //检查可用优惠券，并给每个设置是否启用
    private DiscountBeanList checkDiscountData(DiscountBeanList resultDatas){
        // The check only ever sets the flag to true, so a bean that already came in enabled stays
        // enabled. Expiry seconds times 1000 are compared with the current time in milliseconds.
        // product_ids is split on commas and compared by exact string equality: with "3,8,12" and
        // product id "8", the second entry matches.
        for(DiscountBean bean : resultDatas){
            if(bean.getExpire_time()*1000l > System.currentTimeMillis()){//优惠券未过期
               String[] product_ids = bean.getProduct_ids().split(",");
               for(int i = 0;i < product_ids.length;i++){
                   if(product_ids[i].equals(productBean.getId())){//可以支持商品
                       bean.setDiscount_enable(true);
                       break;
                   }
               }
            }
        }
        return resultDatas;
    }

    //选择某个优惠券
    private void checkDiscountItem(String discountId){
        // Checks each bean whose id matches and unchecks all the others, so with unique ids
        // exactly one coupon ends up checked.
        for(DiscountBean bean : discountBeanList){
            if(bean.getId().equals(discountId)){
                bean.setChecked(true);
            }else {
                bean.setChecked(false);
            }
        }
    }

    private DiscountBean checkDiscountBean;
    private float finalShowMoney;
    private void showMoney(){
        // exchange_rate must be non-zero, because dividing by 0.0 gives infinity, which the
        // formatted text cannot parse back from. Example: 100 / 6.5 = 15.3846 becomes 15.38, then
        // the coupon's en_value is subtracted. The point is fixed, so a comma locale parses back too.
        if(rechageType.equals("7")){//PayPal
            double usPrice = productBean.getA_price() / exchange_rate;
            finalShowMoney = Float.parseFloat(new DecimalFormat("#.00", DecimalFormatSymbols.getInstance(Locale.ROOT)).format(usPrice));
            if(checkDiscountBean != null) {
                // String.valueOf on the float gives its short decimal form, so 15.38f becomes
                // 15.38 rather than a long binary expansion. Subtracting an en_value of 5 then
                // shows 10.38$.
                BigDecimal f = new BigDecimal(String.valueOf(finalShowMoney)) ;
                BigDecimal disvalue = new BigDecimal(checkDiscountBean.getEn_value());
                tv_finalshowmoney.setText(f.subtract(disvalue).doubleValue()+"$");
                tv_discount_showmoney.setText(checkDiscountBean.getEn_value()+"$");
            }else {
                tv_discount_showmoney.setText("0.00"+"$");
                tv_finalshowmoney.setText(finalShowMoney + "$");
            }
            // For PayPal the list price is also shown in dollars, the converted amount before the
            // coupon.
            tv_price.setText(finalShowMoney + "$");
        }else {//微信、支付宝
            if(checkDiscountBean != null) {
                // Same subtraction in ¥: a price of 100 with a coupon value of 10 shows 90.0¥.
                BigDecimal f = new BigDecimal(String.valueOf(productBean.getA_price())) ;
                BigDecimal disvalue = new BigDecimal(checkDiscountBean.getValue());
                tv_finalshowmoney.setText(f.subtract(disvalue).doubleValue()+"¥");
                tv_discount_showmoney.setText(checkDiscountBean.getValue()+"¥");
            }else {
                tv_finalshowmoney.setText(productBean.getA_price()+ "¥");
                tv_discount_showmoney.setText("0.00"+"¥");
            }
            tv_price.setText(productBean.getA_price() + "¥");
        }
    }
}
