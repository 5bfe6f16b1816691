// Stand-in for Geetest OneLogin: the look of the auth page, which this stand-in never shows.
package com.geetest.onelogin.config;

import android.graphics.Typeface;

public class OneLoginThemeConfig {

    /** Takes the page's settings; with no page to draw, none of them is kept. */
    public static class Builder {
        public Builder setStatusBar(int color, UserInterfaceStyle style, boolean lightColor) {
            return this;
        }

        public Builder setLogoImgView(String imgPath, int width, int height, boolean hidden, int offsetY, int offsetY_B, int offsetX) {
            return this;
        }

        public Builder setAuthNavLayout(int navColor, int authNavHeight, boolean authNavTransparent, boolean authNavGone) {
            return this;
        }

        public Builder setNumberView(int color, int size, int offsetY, int offsetY_B, int offsetX) {
            return this;
        }

        public Builder setNumberViewTypeface(Typeface typeface) {
            return this;
        }

        public Builder setLogBtnLayout(String unCheckedImgPath, String checkedImgPath, int width, int height, int offsetY, int offsetY_B, int offsetX) {
            return this;
        }

        public Builder setLogBtnTextView(String text, int color, int size) {
            return this;
        }

        public Builder setLogBtnLoadingView(String imgPath, int width, int height, int offsetRight) {
            return this;
        }

        public Builder setSwitchView(String text, int color, int size, boolean hidden, int offsetY, int offsetY_B, int offsetX) {
            return this;
        }

        public Builder setSwitchViewLayout(String imgPath, int width, int height) {
            return this;
        }

        public Builder setSloganView(int color, int size, int offsetY, int offsetY_B, int offsetX) {
            return this;
        }

        public Builder setPrivacyUnCheckedToastText(String text) {
            return this;
        }

        public Builder setPrivacyLayout(int width, int offsetY, int offsetY_B, int offsetX, boolean isTextCenter) {
            return this;
        }

        public Builder setPrivacyCheckBox(String unCheckedImgPath, String checkedImgPath, boolean isChecked, int width, int height, int offsetY) {
            return this;
        }

        public Builder setPrivacyClauseView(int baseColor, int clauseColor, int size) {
            return this;
        }

        public Builder setPrivacyClauseViewTypeface(Typeface baseTypeface, Typeface clauseTypeface) {
            return this;
        }

        public Builder setPrivacyTextView(String textPrefix, String textFirst, String textSecond, String textSuffix) {
            return this;
        }

        public Builder setPrivacyClauseText(String clauseNameOne, String clauseUrlOne, String clauseNameTwo, String clauseUrlTwo, String clauseNameThree, String clauseUrlThree) {
            return this;
        }

        public Builder setPrivacyAddFrenchQuotes(boolean addFrenchQuotes) {
            return this;
        }

        public OneLoginThemeConfig build() {
            return new OneLoginThemeConfig();
        }
    }
}
