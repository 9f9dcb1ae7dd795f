/*
 * Maps this app's layout resources to their view-binding classes, and runs the reverse lookups
 * that the data binding library needs. getDataBinder first turns an R.layout id into a small local
 * code through INTERNAL_LAYOUT_ID_LOOKUP. It then switches on that code, checks the root view's
 * tag string, and builds the matching BindingImpl. getLayoutId goes the other way, from a tag
 * string to an R.layout id, through InnerLayoutIdLookup, and convertBrIdToString turns binding
 * variable ids into names through InnerBrLookup. All three tables are static, filled once in
 * static initializers and only read afterwards, so a layout added later needs an entry kept in
 * step in each of them.
 */
package com.lanleza.saibo;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.lanleza.saibo.databinding.ActivityLoginBindingImpl;
import com.lanleza.saibo.databinding.ActivityMainBindingImpl;
import com.lanleza.saibo.databinding.ActivitySplashBindingImpl;
import com.lanleza.saibo.databinding.FragmentAddgameBindingImpl;
import com.lanleza.saibo.databinding.FragmentBackmainlandBindingImpl;
import com.lanleza.saibo.databinding.FragmentDowncenterBindingImpl;
import com.lanleza.saibo.databinding.FragmentGameBindingImpl;
import com.lanleza.saibo.databinding.FragmentGamespeedDetailBindingImpl;
import com.lanleza.saibo.databinding.FragmentHidegameBindingImpl;
import com.lanleza.saibo.databinding.FragmentHistoryBindingImpl;
import com.lanleza.saibo.databinding.FragmentHome1BindingImpl;
import com.lanleza.saibo.databinding.FragmentMainBindingImpl;
import com.lanleza.saibo.databinding.FragmentMineBindingImpl;
import com.lanleza.saibo.databinding.FragmentOrderBindingImpl;
import com.lanleza.saibo.databinding.FragmentRechargeBindingImpl;
import com.lanleza.saibo.databinding.FragmentSearch1BindingImpl;
import com.lanleza.saibo.databinding.FragmentSearchBindingImpl;
import com.lanleza.saibo.databinding.FragmentSetBindingImpl;
import com.lanleza.saibo.databinding.FragmentSetpwdBindingImpl;
import com.lanleza.saibo.databinding.FragmentSwitchDetailBindingImpl;
import com.lanleza.saibo.databinding.FragmentSwitchgameBindingImpl;
import com.lanleza.saibo.databinding.FragmentTabgameBindingImpl;
import com.lanleza.saibo.databinding.FragmentTabhomeBindingImpl;
import com.lanleza.saibo.databinding.FragmentWebBindingImpl;
import com.lanleza.saibo.databinding.ItemDiscountNormalBindingImpl;
import com.lanleza.saibo.databinding.ItemGameDownloadBindingImpl;
import com.lanleza.saibo.databinding.ItemGameMainBindingImpl;
import com.lanleza.saibo.databinding.ItemGameNormalBindingImpl;
import com.lanleza.saibo.databinding.ItemHideappInfoBindingImpl;
import com.lanleza.saibo.databinding.ItemLocalappInfoBindingImpl;
import com.lanleza.saibo.databinding.ItemOrderNormalBindingImpl;
import com.lanleza.saibo.databinding.ItemProductNormalBindingImpl;
import com.lanleza.saibo.databinding.ItemSwitchNormalBindingImpl;
import com.lanleza.saibo.databinding.ItemSwitchNormalSearchBindingImpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * A null return from either getDataBinder means this mapper does not own the layout, so the
 * library's merged mapper can go on to ask the mappers listed by collectDependencies. A thrown
 * exception means the layout is owned here but the view does not match it.
 */
public class DataBinderMapperImpl extends DataBinderMapper {

  /**
   * Local layout codes run from 1 to 34 with no gaps and no repeats. They start at 1 rather than 0
   * because SparseIntArray.get returns 0 for an unknown key, and getDataBinder reads 0 as "not a
   * layout of this mapper". A code of 0 would make its layout unreachable.
   */
  private static final int LAYOUT_ACTIVITYLOGIN = 1;

  private static final int LAYOUT_ACTIVITYMAIN = 2;

  private static final int LAYOUT_ACTIVITYSPLASH = 3;

  private static final int LAYOUT_FRAGMENTADDGAME = 4;

  private static final int LAYOUT_FRAGMENTBACKMAINLAND = 5;

  private static final int LAYOUT_FRAGMENTDOWNCENTER = 6;

  private static final int LAYOUT_FRAGMENTGAME = 7;

  private static final int LAYOUT_FRAGMENTGAMESPEEDDETAIL = 8;

  private static final int LAYOUT_FRAGMENTHIDEGAME = 9;

  private static final int LAYOUT_FRAGMENTHISTORY = 10;

  private static final int LAYOUT_FRAGMENTHOME1 = 11;

  private static final int LAYOUT_FRAGMENTMAIN = 12;

  private static final int LAYOUT_FRAGMENTMINE = 13;

  private static final int LAYOUT_FRAGMENTORDER = 14;

  private static final int LAYOUT_FRAGMENTRECHARGE = 15;

  private static final int LAYOUT_FRAGMENTSEARCH = 16;

  private static final int LAYOUT_FRAGMENTSEARCH1 = 17;

  private static final int LAYOUT_FRAGMENTSET = 18;

  private static final int LAYOUT_FRAGMENTSETPWD = 19;

  private static final int LAYOUT_FRAGMENTSWITCHDETAIL = 20;

  private static final int LAYOUT_FRAGMENTSWITCHGAME = 21;

  private static final int LAYOUT_FRAGMENTTABGAME = 22;

  private static final int LAYOUT_FRAGMENTTABHOME = 23;

  private static final int LAYOUT_FRAGMENTWEB = 24;

  /**
   * Codes 25 to 34 belong to list-item layouts, which are inflated through the same getDataBinder
   * path as the activity and fragment layouts.
   */
  private static final int LAYOUT_ITEMDISCOUNTNORMAL = 25;

  private static final int LAYOUT_ITEMGAMEDOWNLOAD = 26;

  private static final int LAYOUT_ITEMGAMEMAIN = 27;

  private static final int LAYOUT_ITEMGAMENORMAL = 28;

  private static final int LAYOUT_ITEMHIDEAPPINFO = 29;

  private static final int LAYOUT_ITEMLOCALAPPINFO = 30;

  private static final int LAYOUT_ITEMORDERNORMAL = 31;

  private static final int LAYOUT_ITEMPRODUCTNORMAL = 32;

  private static final int LAYOUT_ITEMSWITCHNORMAL = 33;

  /**
   * This is the highest code, and it matches the capacity of 34 passed to both
   * INTERNAL_LAYOUT_ID_LOOKUP and InnerLayoutIdLookup. Adding a layout means a new code here, a
   * put in the static block below, a case in the single-view switch and a key in
   * InnerLayoutIdLookup.
   */
  private static final int LAYOUT_ITEMSWITCHNORMALSEARCH = 34;

  /**
   * Keyed by the app's R.layout resource id, with the local code above as the value. The
   * constructor argument only presizes the storage for the 34 entries and does not cap them.
   */
  private static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(34);

  static {
    // The static block runs once, when the class is first initialised, before any getDataBinder
    // call can read the table. Each R.layout id is a distinct key, so the order of the puts does
    // not matter.
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_login, LAYOUT_ACTIVITYLOGIN);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_main, LAYOUT_ACTIVITYMAIN);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_splash, LAYOUT_ACTIVITYSPLASH);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_addgame, LAYOUT_FRAGMENTADDGAME);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_backmainland, LAYOUT_FRAGMENTBACKMAINLAND);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_downcenter, LAYOUT_FRAGMENTDOWNCENTER);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_game, LAYOUT_FRAGMENTGAME);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_gamespeed_detail, LAYOUT_FRAGMENTGAMESPEEDDETAIL);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_hidegame, LAYOUT_FRAGMENTHIDEGAME);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_history, LAYOUT_FRAGMENTHISTORY);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_home1, LAYOUT_FRAGMENTHOME1);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_main, LAYOUT_FRAGMENTMAIN);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_mine, LAYOUT_FRAGMENTMINE);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_order, LAYOUT_FRAGMENTORDER);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_recharge, LAYOUT_FRAGMENTRECHARGE);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_search, LAYOUT_FRAGMENTSEARCH);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_search1, LAYOUT_FRAGMENTSEARCH1);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_set, LAYOUT_FRAGMENTSET);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_setpwd, LAYOUT_FRAGMENTSETPWD);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_switch_detail, LAYOUT_FRAGMENTSWITCHDETAIL);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_switchgame, LAYOUT_FRAGMENTSWITCHGAME);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_tabgame, LAYOUT_FRAGMENTTABGAME);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_tabhome, LAYOUT_FRAGMENTTABHOME);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_web, LAYOUT_FRAGMENTWEB);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_discount_normal, LAYOUT_ITEMDISCOUNTNORMAL);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_game_download, LAYOUT_ITEMGAMEDOWNLOAD);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_game_main, LAYOUT_ITEMGAMEMAIN);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_game_normal, LAYOUT_ITEMGAMENORMAL);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_hideapp_info, LAYOUT_ITEMHIDEAPPINFO);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_localapp_info, LAYOUT_ITEMLOCALAPPINFO);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_order_normal, LAYOUT_ITEMORDERNORMAL);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_product_normal, LAYOUT_ITEMPRODUCTNORMAL);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_switch_normal, LAYOUT_ITEMSWITCHNORMAL);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_switch_normal_search, LAYOUT_ITEMSWITCHNORMALSEARCH);
  }

  /**
   * Builds the binding for one inflated root view: it looks up the layout, requires a tag, checks
   * that the tag names that exact layout and constructs the BindingImpl. It returns null only for
   * a layoutId that is not in the table.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    // For example, R.layout.fragment_web gives 24 and selects the fragment_web case. A layout id
    // from another module is absent, gives 0, skips the block and ends at the final return null.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      // The tag is read only after the layout is known to belong here. A view with no tag from
      // some other module's layout therefore yields null instead of an exception.
      final Object tag = view.getTag();
      if(tag == null) {
        // A registered layout whose root view has no tag cannot be checked against that layout, so
        // inflation stops here with an unchecked exception rather than returning a binding.
        throw new RuntimeException("view must have a tag");
      }
      // The switch has no default branch. The lookup only ever yields codes 1 to 34, and each has
      // a case that either returns or throws, so no known layout reaches the return null below.
      switch(localizedLayoutId) {
        case  LAYOUT_ACTIVITYLOGIN: {
          // The tag must equal the string "layout/<layout name>_0" exactly. Calling equals on the
          // literal means a tag of any other type, such as an Integer, never matches and falls
          // through to the throw, with no cast error.
          if ("layout/activity_login_0".equals(tag)) {
            return new ActivityLoginBindingImpl(component, view);
          }
          // Reached when the id is registered but the tag differs, for example when the view
          // carries "layout/activity_main_0" while layoutId is activity_login. The message
          // includes the received tag for diagnosis.
          throw new IllegalArgumentException("The tag for activity_login is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYMAIN: {
          if ("layout/activity_main_0".equals(tag)) {
            return new ActivityMainBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_main is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYSPLASH: {
          if ("layout/activity_splash_0".equals(tag)) {
            return new ActivitySplashBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_splash is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTADDGAME: {
          if ("layout/fragment_addgame_0".equals(tag)) {
            return new FragmentAddgameBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_addgame is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTBACKMAINLAND: {
          if ("layout/fragment_backmainland_0".equals(tag)) {
            return new FragmentBackmainlandBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_backmainland is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTDOWNCENTER: {
          if ("layout/fragment_downcenter_0".equals(tag)) {
            return new FragmentDowncenterBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_downcenter is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTGAME: {
          if ("layout/fragment_game_0".equals(tag)) {
            return new FragmentGameBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_game is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTGAMESPEEDDETAIL: {
          if ("layout/fragment_gamespeed_detail_0".equals(tag)) {
            return new FragmentGamespeedDetailBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_gamespeed_detail is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTHIDEGAME: {
          if ("layout/fragment_hidegame_0".equals(tag)) {
            return new FragmentHidegameBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_hidegame is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTHISTORY: {
          if ("layout/fragment_history_0".equals(tag)) {
            return new FragmentHistoryBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_history is invalid. Received: " + tag);
        }
        // The fragment cases all follow the same pattern: each compares against one fixed tag
        // string and builds one BindingImpl class, so one layout never maps to two binding types.
        case  LAYOUT_FRAGMENTHOME1: {
          if ("layout/fragment_home1_0".equals(tag)) {
            return new FragmentHome1BindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_home1 is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTMAIN: {
          if ("layout/fragment_main_0".equals(tag)) {
            return new FragmentMainBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_main is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTMINE: {
          if ("layout/fragment_mine_0".equals(tag)) {
            return new FragmentMineBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_mine is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTORDER: {
          if ("layout/fragment_order_0".equals(tag)) {
            return new FragmentOrderBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_order is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTRECHARGE: {
          if ("layout/fragment_recharge_0".equals(tag)) {
            return new FragmentRechargeBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_recharge is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTSEARCH: {
          if ("layout/fragment_search_0".equals(tag)) {
            return new FragmentSearchBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_search is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTSEARCH1: {
          if ("layout/fragment_search1_0".equals(tag)) {
            return new FragmentSearch1BindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_search1 is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTSET: {
          if ("layout/fragment_set_0".equals(tag)) {
            return new FragmentSetBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_set is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTSETPWD: {
          if ("layout/fragment_setpwd_0".equals(tag)) {
            return new FragmentSetpwdBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_setpwd is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTSWITCHDETAIL: {
          if ("layout/fragment_switch_detail_0".equals(tag)) {
            return new FragmentSwitchDetailBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_switch_detail is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTSWITCHGAME: {
          if ("layout/fragment_switchgame_0".equals(tag)) {
            return new FragmentSwitchgameBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_switchgame is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTTABGAME: {
          if ("layout/fragment_tabgame_0".equals(tag)) {
            return new FragmentTabgameBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_tabgame is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTTABHOME: {
          if ("layout/fragment_tabhome_0".equals(tag)) {
            return new FragmentTabhomeBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_tabhome is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTWEB: {
          if ("layout/fragment_web_0".equals(tag)) {
            return new FragmentWebBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_web is invalid. Received: " + tag);
        }
        // The item layouts are checked just as strictly as the screens. An item view inflated from
        // one item layout but passed with another item layout's id fails here with
        // IllegalArgumentException.
        case  LAYOUT_ITEMDISCOUNTNORMAL: {
          if ("layout/item_discount_normal_0".equals(tag)) {
            return new ItemDiscountNormalBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_discount_normal is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMGAMEDOWNLOAD: {
          if ("layout/item_game_download_0".equals(tag)) {
            return new ItemGameDownloadBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_game_download is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMGAMEMAIN: {
          if ("layout/item_game_main_0".equals(tag)) {
            return new ItemGameMainBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_game_main is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMGAMENORMAL: {
          if ("layout/item_game_normal_0".equals(tag)) {
            return new ItemGameNormalBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_game_normal is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMHIDEAPPINFO: {
          if ("layout/item_hideapp_info_0".equals(tag)) {
            return new ItemHideappInfoBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_hideapp_info is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMLOCALAPPINFO: {
          if ("layout/item_localapp_info_0".equals(tag)) {
            return new ItemLocalappInfoBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_localapp_info is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMORDERNORMAL: {
          if ("layout/item_order_normal_0".equals(tag)) {
            return new ItemOrderNormalBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_order_normal is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMPRODUCTNORMAL: {
          if ("layout/item_product_normal_0".equals(tag)) {
            return new ItemProductNormalBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_product_normal is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMSWITCHNORMAL: {
          if ("layout/item_switch_normal_0".equals(tag)) {
            return new ItemSwitchNormalBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_switch_normal is invalid. Received: " + tag);
        }
        // The last case, code 34. Its tag string must stay identical to the matching key in
        // InnerLayoutIdLookup, or getLayoutId and getDataBinder would disagree about this layout.
        case  LAYOUT_ITEMSWITCHNORMALSEARCH: {
          if ("layout/item_switch_normal_search_0".equals(tag)) {
            return new ItemSwitchNormalSearchBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_switch_normal_search is invalid. Received: " + tag);
        }
      }
    }
    // Only reached when the lookup gave 0, which means layoutId is not among the 34 layouts
    // registered above.
    return null;
  }

  /**
   * The overload for a layout that inflates into several root views. It shares the lookup and the
   * tag rules with the single-view method, but reads only the first view's tag.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    // A null or empty array returns null before any lookup, so views[0] below is never read out of
    // bounds.
    if(views == null || views.length == 0) {
      return null;
    }
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      // Only the first root view's tag is read. Tags on the other views in the array are not
      // examined at all.
      final Object tag = views[0].getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      // This switch has no cases, so a registered layout with a tagged first view falls through to
      // return null. An untagged first view still throws above, and no layout here gets a binding
      // through this overload.
      switch(localizedLayoutId) {
      }
    }
    return null;
  }

  /**
   * Reverse of the tag check in getDataBinder: turns a root-view tag string into the R.layout id
   * it names. It returns 0 for a null tag and for any tag not in the table.
   */
  @Override
  public int getLayoutId(String tag) {
    if (tag == null) {
      return 0;
    }
    // The first read of sKeys initialises InnerLayoutIdLookup, so the map is built on the first
    // call and not when this class loads. For example "layout/fragment_web_0" gives
    // R.layout.fragment_web, and "layout/unknown_0" gives null, which becomes 0.
    Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
    // The null check is needed before unboxing. Returning tmpVal directly for a missing key would
    // throw a NullPointerException instead of giving 0.
    return tmpVal == null ? 0 : tmpVal;
  }

  /**
   * Returns the binding variable name for a numeric id, or null when the id is not registered. For
   * example 1 gives "dataBean", 2 gives "vm", and 3 gives null, because SparseArray.get returns
   * null for a missing key.
   */
  @Override
  public String convertBrIdToString(int localId) {
    String tmpVal = InnerBrLookup.sKeys.get(localId);
    return tmpVal;
  }

  /**
   * Lists the other mappers to consult for layouts this one does not know. Here that is a single
   * mapper from the base adapters library, created fresh on each call.
   */
  @Override
  public List<DataBinderMapper> collectDependencies() {
    // The capacity of 1 matches the single dependency added below.
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(1);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    return result;
  }

  /**
   * Holds the binding variable ids used by this mapper's layouts. Because the class is nested and
   * private, its table is built only when convertBrIdToString first reads it.
   */
  private static class InnerBrLookup {
    /**
     * Three entries, ids 0 to 2. Id 0 is "_all", and a lookup of any higher id returns null.
     */
    static final SparseArray<String> sKeys = new SparseArray<String>(3);

    static {
      sKeys.put(0, "_all");
      sKeys.put(1, "dataBean");
      sKeys.put(2, "vm");
    }
  }

  /**
   * Inverse of the tag checks in getDataBinder: each key is the exact tag string one switch case
   * compares against, and each value is that layout's R.layout id. There are 34 keys, one for each
   * local code.
   */
  private static class InnerLayoutIdLookup {
    /**
     * An initial capacity of 34 gives a 64-slot table with a resize threshold of 48 at the default
     * load factor of 0.75, so the 34 puts below never cause a rehash.
     */
    static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(34);

    static {
      // R here names the same resource class as the unqualified R.layout references above, so each
      // value equals a key of INTERNAL_LAYOUT_ID_LOOKUP.
      sKeys.put("layout/activity_login_0", com.lanleza.saibo.R.layout.activity_login);
      sKeys.put("layout/activity_main_0", com.lanleza.saibo.R.layout.activity_main);
      sKeys.put("layout/activity_splash_0", com.lanleza.saibo.R.layout.activity_splash);
      sKeys.put("layout/fragment_addgame_0", com.lanleza.saibo.R.layout.fragment_addgame);
      sKeys.put("layout/fragment_backmainland_0", com.lanleza.saibo.R.layout.fragment_backmainland);
      sKeys.put("layout/fragment_downcenter_0", com.lanleza.saibo.R.layout.fragment_downcenter);
      sKeys.put("layout/fragment_game_0", com.lanleza.saibo.R.layout.fragment_game);
      sKeys.put("layout/fragment_gamespeed_detail_0", com.lanleza.saibo.R.layout.fragment_gamespeed_detail);
      sKeys.put("layout/fragment_hidegame_0", com.lanleza.saibo.R.layout.fragment_hidegame);
      sKeys.put("layout/fragment_history_0", com.lanleza.saibo.R.layout.fragment_history);
      sKeys.put("layout/fragment_home1_0", com.lanleza.saibo.R.layout.fragment_home1);
      sKeys.put("layout/fragment_main_0", com.lanleza.saibo.R.layout.fragment_main);
      sKeys.put("layout/fragment_mine_0", com.lanleza.saibo.R.layout.fragment_mine);
      sKeys.put("layout/fragment_order_0", com.lanleza.saibo.R.layout.fragment_order);
      sKeys.put("layout/fragment_recharge_0", com.lanleza.saibo.R.layout.fragment_recharge);
      sKeys.put("layout/fragment_search_0", com.lanleza.saibo.R.layout.fragment_search);
      sKeys.put("layout/fragment_search1_0", com.lanleza.saibo.R.layout.fragment_search1);
      sKeys.put("layout/fragment_set_0", com.lanleza.saibo.R.layout.fragment_set);
      sKeys.put("layout/fragment_setpwd_0", com.lanleza.saibo.R.layout.fragment_setpwd);
      sKeys.put("layout/fragment_switch_detail_0", com.lanleza.saibo.R.layout.fragment_switch_detail);
      sKeys.put("layout/fragment_switchgame_0", com.lanleza.saibo.R.layout.fragment_switchgame);
      sKeys.put("layout/fragment_tabgame_0", com.lanleza.saibo.R.layout.fragment_tabgame);
      sKeys.put("layout/fragment_tabhome_0", com.lanleza.saibo.R.layout.fragment_tabhome);
      sKeys.put("layout/fragment_web_0", com.lanleza.saibo.R.layout.fragment_web);
      sKeys.put("layout/item_discount_normal_0", com.lanleza.saibo.R.layout.item_discount_normal);
      sKeys.put("layout/item_game_download_0", com.lanleza.saibo.R.layout.item_game_download);
      sKeys.put("layout/item_game_main_0", com.lanleza.saibo.R.layout.item_game_main);
      sKeys.put("layout/item_game_normal_0", com.lanleza.saibo.R.layout.item_game_normal);
      sKeys.put("layout/item_hideapp_info_0", com.lanleza.saibo.R.layout.item_hideapp_info);
      sKeys.put("layout/item_localapp_info_0", com.lanleza.saibo.R.layout.item_localapp_info);
      sKeys.put("layout/item_order_normal_0", com.lanleza.saibo.R.layout.item_order_normal);
      sKeys.put("layout/item_product_normal_0", com.lanleza.saibo.R.layout.item_product_normal);
      sKeys.put("layout/item_switch_normal_0", com.lanleza.saibo.R.layout.item_switch_normal);
      // The last of the 34 entries. A tag added to the switch but missing here would make
      // getLayoutId return 0 for that layout, even though getDataBinder accepts it.
      sKeys.put("layout/item_switch_normal_search_0", com.lanleza.saibo.R.layout.item_switch_normal_search);
    }
  }
}
