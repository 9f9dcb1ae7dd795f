/*
 * Stand-in for FlyVerify's UiSettings (MobTech, cn.fly.verify): the look of the one-tap page. The
 * builder keeps each setting by name; the stand-in never shows the page.
 */
package cn.fly.verify.datatype;

import java.util.HashMap;
import java.util.Map;

public class UiSettings {
    private final Map<String, Object> values;

    private UiSettings(Map<String, Object> values) {
        this.values = values;
    }

    public static class Builder {
        private final Map<String, Object> values = new HashMap<>();

        private Builder put(String name, Object value) {
            values.put(name, value);
            return this;
        }

        public Builder setNavColorId(int value) {
            return put("navColorId", value);
        }

        public Builder setNavTransparent(boolean value) {
            return put("navTransparent", value);
        }

        public Builder setNavHidden(boolean value) {
            return put("navHidden", value);
        }

        public Builder setBackgroundImgId(int value) {
            return put("backgroundImgId", value);
        }

        public Builder setBackgroundClickClose(boolean value) {
            return put("backgroundClickClose", value);
        }

        public Builder setNavTextId(String value) {
            return put("navTextId", value);
        }

        public Builder setNavCloseImgId(int value) {
            return put("navCloseImgId", value);
        }

        public Builder setNavCloseImgHidden(boolean value) {
            return put("navCloseImgHidden", value);
        }

        public Builder setNavCloseImgWidth(int value) {
            return put("navCloseImgWidth", value);
        }

        public Builder setNavCloseImgHeight(int value) {
            return put("navCloseImgHeight", value);
        }

        public Builder setLogoImgId(int value) {
            return put("logoImgId", value);
        }

        public Builder setLogoHidden(boolean value) {
            return put("logoHidden", value);
        }

        public Builder setLogoWidth(int value) {
            return put("logoWidth", value);
        }

        public Builder setLogoHeight(int value) {
            return put("logoHeight", value);
        }

        public Builder setLogoOffsetY(int value) {
            return put("logoOffsetY", value);
        }

        public Builder setLogoAlignParentRight(boolean value) {
            return put("logoAlignParentRight", value);
        }

        public Builder setNumberColorId(int value) {
            return put("numberColorId", value);
        }

        public Builder setNumberSizeId(int value) {
            return put("numberSizeId", value);
        }

        public Builder setNumberOffsetY(int value) {
            return put("numberOffsetY", value);
        }

        public Builder setNumberAlignParentRight(boolean value) {
            return put("numberAlignParentRight", value);
        }

        public Builder setSwitchAccColorId(int value) {
            return put("switchAccColorId", value);
        }

        public Builder setSwitchAccTextSize(int value) {
            return put("switchAccTextSize", value);
        }

        public Builder setSwitchAccText(String value) {
            return put("switchAccText", value);
        }

        public Builder setSwitchAccOffsetY(int value) {
            return put("switchAccOffsetY", value);
        }

        public Builder setLoginBtnImgId(int value) {
            return put("loginBtnImgId", value);
        }

        public Builder setLoginBtnTextId(String value) {
            return put("loginBtnTextId", value);
        }

        public Builder setLoginBtnTextColorId(int value) {
            return put("loginBtnTextColorId", value);
        }

        public Builder setLoginBtnTextSize(int value) {
            return put("loginBtnTextSize", value);
        }

        public Builder setLoginBtnWidth(int value) {
            return put("loginBtnWidth", value);
        }

        public Builder setLoginBtnHeight(int value) {
            return put("loginBtnHeight", value);
        }

        public Builder setLoginBtnOffsetY(int value) {
            return put("loginBtnOffsetY", value);
        }

        public Builder setCheckboxHidden(boolean value) {
            return put("checkboxHidden", value);
        }

        public Builder setCheckboxDefaultState(boolean value) {
            return put("checkboxDefaultState", value);
        }

        public Builder setCheckboxImgId(int value) {
            return put("checkboxImgId", value);
        }

        public Builder setAgreementColorId(int value) {
            return put("agreementColorId", value);
        }

        public Builder setCusAgreementColor1(int value) {
            return put("cusAgreementColor1", value);
        }

        public Builder setCusAgreementColor2(int value) {
            return put("cusAgreementColor2", value);
        }

        public Builder setAgreementBaseTextColorId(int value) {
            return put("agreementBaseTextColorId", value);
        }

        public Builder setAgreementOffsetBottomY(int value) {
            return put("agreementOffsetBottomY", value);
        }

        public Builder setAgreementTextAnd1(String value) {
            return put("agreementTextAnd1", value);
        }

        public Builder setCusAgreementNameId1(String value) {
            return put("cusAgreementNameId1", value);
        }

        public Builder setCusAgreementUrl1(String value) {
            return put("cusAgreementUrl1", value);
        }

        public Builder setCusAgreementNameId2(String value) {
            return put("cusAgreementNameId2", value);
        }

        public Builder setCusAgreementUrl2(String value) {
            return put("cusAgreementUrl2", value);
        }

        public Builder setSloganTextColor(int value) {
            return put("sloganTextColor", value);
        }

        public Builder setImmersiveTheme(boolean value) {
            return put("immersiveTheme", value);
        }

        public Builder setImmersiveStatusTextColorBlack(boolean value) {
            return put("immersiveStatusTextColorBlack", value);
        }

        public Builder setTranslateAnim(boolean value) {
            return put("translateAnim", value);
        }

        public UiSettings build() {
            return new UiSettings(new HashMap<>(values));
        }
    }
}
