/*
 * Stand-in for the XPopup library (com.lxj.xpopup) used by this app: the Builder that collects the
 * options and hands them to the popup it shows (the app's own popups, asConfirm, asAttachList).
 */
package com.lxj.xpopup;

import android.content.Context;
import android.view.View;

import com.lxj.xpopup.core.BasePopupView;
import com.lxj.xpopup.enums.PopupPosition;
import com.lxj.xpopup.impl.AttachListPopupView;
import com.lxj.xpopup.impl.ConfirmPopupView;
import com.lxj.xpopup.interfaces.OnCancelListener;
import com.lxj.xpopup.interfaces.OnConfirmListener;
import com.lxj.xpopup.interfaces.OnSelectListener;

public class XPopup {

    public static class Builder {
        private final Context context;
        private boolean dismissOnTouchOutside = true;
        private boolean hasShadowBg = true;
        private boolean isCenterHorizontal;
        private View atView;
        private PopupPosition popupPosition;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder dismissOnTouchOutside(boolean dismiss) {
            this.dismissOnTouchOutside = dismiss;
            return this;
        }

        public Builder hasShadowBg(boolean hasShadowBg) {
            this.hasShadowBg = hasShadowBg;
            return this;
        }

        public Builder atView(View atView) {
            this.atView = atView;
            return this;
        }

        public Builder popupPosition(PopupPosition popupPosition) {
            this.popupPosition = popupPosition;
            return this;
        }

        public Builder isCenterHorizontal(boolean center) {
            this.isCenterHorizontal = center;
            return this;
        }

        /** The layer is drawn inside the content view, so the status bar is never covered. */
        public Builder hasStatusBarShadow(boolean shadow) {
            return this;
        }

        /**
         * The argument is ignored, and the layer always sits inside the content view. In the
         * library this option tells the popup whether the window has a status bar.
         */
        public Builder hasStatusBar(boolean hasStatusBar) {
            return this;
        }

        /** The layer does not follow the soft keyboard. */
        public Builder moveUpToKeyboard(boolean moveUp) {
            return this;
        }

        /** The layer never takes focus from the views under it. */
        public Builder isRequestFocus(boolean requestFocus) {
            return this;
        }

        public BasePopupView asCustom(BasePopupView popupView) {
            popupView.dismissOnTouchOutside = dismissOnTouchOutside;
            popupView.hasShadowBg = hasShadowBg;
            popupView.isCenterHorizontal = isCenterHorizontal;
            popupView.atView = atView;
            popupView.popupPosition = popupPosition;
            return popupView;
        }

        public ConfirmPopupView asConfirm(CharSequence title, CharSequence content, CharSequence cancelBtnText,
                                          CharSequence confirmBtnText, OnConfirmListener confirmListener,
                                          OnCancelListener cancelListener, boolean isHideCancel) {
            ConfirmPopupView popupView = new ConfirmPopupView(context, title, content, cancelBtnText,
                    confirmBtnText, confirmListener, cancelListener, isHideCancel);
            asCustom(popupView);
            return popupView;
        }

        public AttachListPopupView asAttachList(String[] data, int[] iconIds, OnSelectListener selectListener) {
            AttachListPopupView popupView = new AttachListPopupView(context, data, iconIds, selectListener);
            asCustom(popupView);
            popupView.hasShadowBg = false;
            return popupView;
        }
    }
}
