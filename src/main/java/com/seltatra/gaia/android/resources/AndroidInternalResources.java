package com.seltatra.gaia.android.resources;

import com.seltatra.gaia.annotation.ClassNameAnnotation;
import com.seltatra.gaia.annotation.NativeProxyAnnotation;
import com.seltatra.gaia.annotation.ObfuscatedGroupAnnotation;
import com.seltatra.gaia.annotation.KeepAnnotation;
import com.seltatra.gaia.annotation.ResourceName;
import com.seltatra.gaia.lazy.ClassSource;
import com.seltatra.gaia.reflect.FieldAccessor2;
import com.seltatra.gaia.reflect.ShortFieldAccessor;

/**
 * Holds the lookup interfaces for the platform's internal resource class com.android.internal.R,
 * which is outside the public SDK. Each method is bound to a field by the string in its
 * ResourceName annotation, not by the method name.
 */
@ObfuscatedGroupAnnotation
@KeepAnnotation
public final class AndroidInternalResources {

    @NativeProxyAnnotation
    @ClassNameAnnotation("com.android.internal.R")
    public interface InternalR extends ClassSource {

        /**
         * Nested resource classes are given by binary name, with "$" before the inner class, as
         * lookup of a class by name requires. A dot here would name a different class.
         */
        @NativeProxyAnnotation
        @ClassNameAnnotation("com.android.internal.R$id")
        interface IdRes extends ClassSource {
            @ResourceName("button2")
            ShortFieldAccessor getButton2();
            @ResourceName("button1")
            ShortFieldAccessor getButton1();
            @ResourceName("button3")
            ShortFieldAccessor getButton3();
            @ResourceName("scrollView")
            ShortFieldAccessor getScrollView();

            @ResourceName("title_template")
            ShortFieldAccessor getTitleTemplate();
            @ResourceName("alertTitle")
            ShortFieldAccessor getAlertTitle();
            @ResourceName("icon")
            ShortFieldAccessor getIcon();
            @ResourceName("message")
            ShortFieldAccessor getMessage();
            @ResourceName("custom")
            ShortFieldAccessor getCustom();
            @ResourceName("topPanel")
            ShortFieldAccessor getTopPanel();
            @ResourceName("text1")
            ShortFieldAccessor getText1();
            @ResourceName("text2")
            ShortFieldAccessor getText2();
            @ResourceName("titleDivider")
            ShortFieldAccessor getTitleDivider();
            @ResourceName("titleDividerTop")
            ShortFieldAccessor getTitleDividerTop();

            @ResourceName("contentPanel")
            ShortFieldAccessor getContentPanel();
            @ResourceName("customPanel")
            ShortFieldAccessor getCustomPanel();
            @ResourceName("buttonPanel")
            ShortFieldAccessor getButtonPanel();

            /**
             * LayoutRes also has resolver_list. R$id and R$layout are separate classes, so the two
             * accessors read different fields with different values and cannot be swapped.
             */
            @ResourceName("resolver_list")
            ShortFieldAccessor getResolverList();

            @ResourceName("rightSpacer")
            ShortFieldAccessor getRightSpacer();
            @ResourceName("leftSpacer")
            ShortFieldAccessor getLeftSpacer();
        }

        @NativeProxyAnnotation
        @ClassNameAnnotation("com.android.internal.R$layout")
        interface LayoutRes extends ClassSource {
            @ResourceName("resolver_list")
            ShortFieldAccessor getResolverList();
        }


        @NativeProxyAnnotation
        @ClassNameAnnotation("com.android.internal.R$string")
        interface StringRes extends ClassSource {
            /**
             * The field read is config_chooseAccountActivity. Renaming the method leaves the
             * lookup unchanged, while editing the annotation string changes which field is read.
             */
            @ResourceName("config_chooseAccountActivity")
            ShortFieldAccessor getChooseAccountActivity();
        }


        @NativeProxyAnnotation
        @ClassNameAnnotation("com.android.internal.R$drawable")
        interface DrawableRes extends ClassSource {

            @ResourceName("popup_center_dark")
            ShortFieldAccessor getPopupCenterDark();
            @ResourceName("popup_bottom_dark")
            ShortFieldAccessor getPopupBottomDark();
            @ResourceName("popup_full_dark")
            ShortFieldAccessor getPopupFullDark();
            @ResourceName("popup_top_dark")
            ShortFieldAccessor getPopupTopDark();

            @ResourceName("popup_center_bright")
            ShortFieldAccessor getPopupCenterBright();
            @ResourceName("popup_bottom_bright")
            ShortFieldAccessor getPopupBottomBright();
            @ResourceName("popup_full_bright")
            ShortFieldAccessor getPopupFullBright();
            @ResourceName("popup_top_bright")
            ShortFieldAccessor getPopupTopBright();

            @ResourceName("popup_bottom_medium")
            ShortFieldAccessor getPopupBottomMedium();
        }

        /**
         * In R$styleable a bare name such as Window is an int[] of attribute ids, and each
         * Name_attr field is an index into that array, not an attribute id. The array is what gets
         * passed when obtaining styled attributes, and the indices then pick values out of the
         * result.
         */
        @NativeProxyAnnotation
        @ClassNameAnnotation("com.android.internal.R$styleable")
        interface StyleableRes extends ClassSource {
            /**
             * For example, the value for Window_windowIsFloating sits at that field's index in
             * attributes obtained with this array. Both must come from the same R$styleable for
             * the index to line up.
             */
            @ResourceName("Window")
            FieldAccessor2<int[]> getWindowStyleable();
            @ResourceName("Window_windowBackground")
            ShortFieldAccessor getWindowBackground();
            @ResourceName("Window_windowIsFloating")
            ShortFieldAccessor getWindowIsFloating();
            @ResourceName("Window_windowIsTranslucent")
            ShortFieldAccessor getWindowIsTranslucent();
            @ResourceName("Window_windowShowWallpaper")
            ShortFieldAccessor getWindowShowWallpaper();
            @ResourceName("Window_windowFullscreen")
            ShortFieldAccessor getWindowFullscreen();

            /**
             * Same layout as Window: the SyncAdapter_* fields below index into this array, and
             * their order here does not matter.
             */
            @ResourceName("SyncAdapter")
            FieldAccessor2<int[]> getSyncAdapterStyleable();
            @ResourceName("SyncAdapter_contentAuthority")
            ShortFieldAccessor getSyncAdapterContentAuthority();
            @ResourceName("SyncAdapter_accountType")
            ShortFieldAccessor getSyncAdapterAccountType();
            @ResourceName("SyncAdapter_userVisible")
            ShortFieldAccessor getSyncAdapterUserVisible();
            @ResourceName("SyncAdapter_supportsUploading")
            ShortFieldAccessor getSyncAdapterSupportsUploading();
            @ResourceName("SyncAdapter_allowParallelSyncs")
            ShortFieldAccessor getSyncAdapterAllowParallelSyncs();
            @ResourceName("SyncAdapter_isAlwaysSyncable")
            ShortFieldAccessor getSyncAdapterIsAlwaysSyncable();
            @ResourceName("SyncAdapter_settingsActivity")
            ShortFieldAccessor getSyncAdapterSettingsActivity();

            /**
             * The AccountAuthenticator_* fields below index into this array.
             */
            @ResourceName("AccountAuthenticator")
            FieldAccessor2<int[]> getAccountAuthenticatorStyleable();
            @ResourceName("AccountAuthenticator_accountType")
            ShortFieldAccessor getAccountAuthenticatorAccountType();
            @ResourceName("AccountAuthenticator_icon")
            ShortFieldAccessor getAccountAuthenticatorIcon();
            @ResourceName("AccountAuthenticator_smallIcon")
            ShortFieldAccessor getAccountAuthenticatorSmallIcon();
            @ResourceName("AccountAuthenticator_label")
            ShortFieldAccessor getAccountAuthenticatorLabel();
            @ResourceName("AccountAuthenticator_accountPreferences")
            ShortFieldAccessor getAccountAuthenticatorAccountPreferences();
            @ResourceName("AccountAuthenticator_customTokens")
            ShortFieldAccessor getAccountAuthenticatorCustomTokens();

            // com.android.internal.R.styleable.AlertDialog

            @ResourceName("AlertDialog_fullDark")
            ShortFieldAccessor getAlertDialogFullDark();
            @ResourceName("AlertDialog_topDark")
            ShortFieldAccessor getAlertDialogTopDark();
            @ResourceName("AlertDialog_centerDark")
            ShortFieldAccessor getAlertDialogCenterDark();
            @ResourceName("AlertDialog_bottomDark")
            ShortFieldAccessor getAlertDialogBottomDark();

            @ResourceName("AlertDialog_fullBright")
            ShortFieldAccessor getAlertDialogFullBright();
            @ResourceName("AlertDialog_topBright")
            ShortFieldAccessor getAlertDialogTopBright();
            @ResourceName("AlertDialog_centerBright")
            ShortFieldAccessor getAlertDialogCenterBright();
            @ResourceName("AlertDialog_bottomBright")
            ShortFieldAccessor getAlertDialogBottomBright();

            @ResourceName("AlertDialog_bottomMedium")
            ShortFieldAccessor getAlertDialogBottomMedium();

        }

    }
}
