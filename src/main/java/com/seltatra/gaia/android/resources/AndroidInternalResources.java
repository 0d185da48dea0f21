/*
 * Declares which static fields of the platform's internal R class and its nested id, layout,
 * string, drawable and styleable classes the program reads, written as annotated interfaces. Each
 * nested interface names one class by its binary name, with a dollar sign before the inner class
 * name, and each method names one field of that class through its resource-name annotation. Fields
 * that hold a single resource id or attribute index use the int accessor type. The styleable
 * attribute arrays use the generic accessor typed as int[]. No interface here has state or method
 * bodies.
 */
package com.seltatra.gaia.android.resources;

import com.seltatra.gaia.annotation.ClassNameAnnotation;
import com.seltatra.gaia.annotation.NativeProxyAnnotation;
import com.seltatra.gaia.annotation.ObfuscatedGroupAnnotation;
import com.seltatra.gaia.annotation.KeepAnnotation;
import com.seltatra.gaia.annotation.ResourceName;
import com.seltatra.gaia.lazy.ClassSource;
import com.seltatra.gaia.reflect.StaticFieldAccessor;
import com.seltatra.gaia.reflect.StaticIntFieldAccessor;

/**
 * The class is final and has no members of its own besides the nested interface, so it serves only
 * as an outer scope for it.
 */
@ObfuscatedGroupAnnotation
@KeepAnnotation
public final class AndroidInternalResources {

    /**
     * Interfaces declared inside an interface are implicitly public and static, so callers can
     * reach them as InternalR.IdRes, InternalR.StyleableRes and so on without an instance of the
     * outer type.
     */
    @NativeProxyAnnotation
    @ClassNameAnnotation("com.android.internal.R")
    public interface InternalR extends ClassSource {

        /**
         * View ids for the alert dialog's panels, buttons, title, icon and message, plus two text
         * views, spacers and the resolver list. No id value is written here; each one comes from
         * the field named in its annotation.
         */
        @NativeProxyAnnotation
        @ClassNameAnnotation("com.android.internal.R$id")
        interface IdRes extends ClassSource {
            @ResourceName("button2")
            StaticIntFieldAccessor getButton2();
            @ResourceName("button1")
            StaticIntFieldAccessor getButton1();
            @ResourceName("button3")
            StaticIntFieldAccessor getButton3();
            @ResourceName("scrollView")
            StaticIntFieldAccessor getScrollView();

            @ResourceName("title_template")
            StaticIntFieldAccessor getTitleTemplate();
            @ResourceName("alertTitle")
            StaticIntFieldAccessor getAlertTitle();
            @ResourceName("icon")
            StaticIntFieldAccessor getIcon();
            @ResourceName("message")
            StaticIntFieldAccessor getMessage();
            @ResourceName("custom")
            StaticIntFieldAccessor getCustom();
            @ResourceName("topPanel")
            StaticIntFieldAccessor getTopPanel();
            @ResourceName("text1")
            StaticIntFieldAccessor getText1();
            @ResourceName("text2")
            StaticIntFieldAccessor getText2();
            @ResourceName("titleDivider")
            StaticIntFieldAccessor getTitleDivider();
            @ResourceName("titleDividerTop")
            StaticIntFieldAccessor getTitleDividerTop();

            @ResourceName("contentPanel")
            StaticIntFieldAccessor getContentPanel();
            @ResourceName("customPanel")
            StaticIntFieldAccessor getCustomPanel();
            @ResourceName("buttonPanel")
            StaticIntFieldAccessor getButtonPanel();

            /**
             * The same name, resolver_list, also appears in LayoutRes. The two interfaces name
             * different classes, R$id and R$layout, so these accessors refer to two distinct
             * fields that only share a name.
             */
            @ResourceName("resolver_list")
            StaticIntFieldAccessor getResolverList();

            @ResourceName("rightSpacer")
            StaticIntFieldAccessor getRightSpacer();
            @ResourceName("leftSpacer")
            StaticIntFieldAccessor getLeftSpacer();
        }

        @NativeProxyAnnotation
        @ClassNameAnnotation("com.android.internal.R$layout")
        interface LayoutRes extends ClassSource {
            @ResourceName("resolver_list")
            StaticIntFieldAccessor getResolverList();
        }


        @NativeProxyAnnotation
        @ClassNameAnnotation("com.android.internal.R$string")
        interface StringRes extends ClassSource {
            /**
             * The method name drops the config_ prefix, so the annotated string is the only place
             * that carries the field's full name.
             */
            @ResourceName("config_chooseAccountActivity")
            StaticIntFieldAccessor getChooseAccountActivity();
        }


        /**
         * Dialog background drawables for the top, center, bottom and full positions, each in a
         * dark and a bright variant. Only the bottom position also has a medium variant.
         */
        @NativeProxyAnnotation
        @ClassNameAnnotation("com.android.internal.R$drawable")
        interface DrawableRes extends ClassSource {

            @ResourceName("popup_center_dark")
            StaticIntFieldAccessor getPopupCenterDark();
            @ResourceName("popup_bottom_dark")
            StaticIntFieldAccessor getPopupBottomDark();
            @ResourceName("popup_full_dark")
            StaticIntFieldAccessor getPopupFullDark();
            @ResourceName("popup_top_dark")
            StaticIntFieldAccessor getPopupTopDark();

            @ResourceName("popup_center_bright")
            StaticIntFieldAccessor getPopupCenterBright();
            @ResourceName("popup_bottom_bright")
            StaticIntFieldAccessor getPopupBottomBright();
            @ResourceName("popup_full_bright")
            StaticIntFieldAccessor getPopupFullBright();
            @ResourceName("popup_top_bright")
            StaticIntFieldAccessor getPopupTopBright();

            @ResourceName("popup_bottom_medium")
            StaticIntFieldAccessor getPopupBottomMedium();
        }

        /**
         * Styleable entries come in two kinds. An int[] field lists the attribute ids of a group,
         * and int fields give positions in that array, following the Android convention that
         * Group_attr is the index of attr within Group. For example, the value of
         * Window_windowIsFloating indexes the array returned through getWindowStyleable.
         */
        @NativeProxyAnnotation
        @ClassNameAnnotation("com.android.internal.R$styleable")
        interface StyleableRes extends ClassSource {
            /**
             * This accessor uses the generic type with int[] because the Window field is an array,
             * unlike the int index fields that follow it.
             */
            @ResourceName("Window")
            StaticFieldAccessor<int[]> getWindowStyleable();
            @ResourceName("Window_windowBackground")
            StaticIntFieldAccessor getWindowBackground();
            @ResourceName("Window_windowIsFloating")
            StaticIntFieldAccessor getWindowIsFloating();
            @ResourceName("Window_windowIsTranslucent")
            StaticIntFieldAccessor getWindowIsTranslucent();
            @ResourceName("Window_windowShowWallpaper")
            StaticIntFieldAccessor getWindowShowWallpaper();
            @ResourceName("Window_windowFullscreen")
            StaticIntFieldAccessor getWindowFullscreen();

            /**
             * The SyncAdapter array is followed by its seven index fields. Each index is only
             * meaningful against this array, not against the Window or AccountAuthenticator
             * arrays.
             */
            @ResourceName("SyncAdapter")
            StaticFieldAccessor<int[]> getSyncAdapterStyleable();
            @ResourceName("SyncAdapter_contentAuthority")
            StaticIntFieldAccessor getSyncAdapterContentAuthority();
            @ResourceName("SyncAdapter_accountType")
            StaticIntFieldAccessor getSyncAdapterAccountType();
            @ResourceName("SyncAdapter_userVisible")
            StaticIntFieldAccessor getSyncAdapterUserVisible();
            @ResourceName("SyncAdapter_supportsUploading")
            StaticIntFieldAccessor getSyncAdapterSupportsUploading();
            @ResourceName("SyncAdapter_allowParallelSyncs")
            StaticIntFieldAccessor getSyncAdapterAllowParallelSyncs();
            @ResourceName("SyncAdapter_isAlwaysSyncable")
            StaticIntFieldAccessor getSyncAdapterIsAlwaysSyncable();
            @ResourceName("SyncAdapter_settingsActivity")
            StaticIntFieldAccessor getSyncAdapterSettingsActivity();

            /**
             * The AccountAuthenticator array is paired with six index fields, covering the account
             * type, the icons, the label, the preferences and the custom tokens.
             */
            @ResourceName("AccountAuthenticator")
            StaticFieldAccessor<int[]> getAccountAuthenticatorStyleable();
            @ResourceName("AccountAuthenticator_accountType")
            StaticIntFieldAccessor getAccountAuthenticatorAccountType();
            @ResourceName("AccountAuthenticator_icon")
            StaticIntFieldAccessor getAccountAuthenticatorIcon();
            @ResourceName("AccountAuthenticator_smallIcon")
            StaticIntFieldAccessor getAccountAuthenticatorSmallIcon();
            @ResourceName("AccountAuthenticator_label")
            StaticIntFieldAccessor getAccountAuthenticatorLabel();
            @ResourceName("AccountAuthenticator_accountPreferences")
            StaticIntFieldAccessor getAccountAuthenticatorAccountPreferences();
            @ResourceName("AccountAuthenticator_customTokens")
            StaticIntFieldAccessor getAccountAuthenticatorCustomTokens();

            // com.android.internal.R.styleable.AlertDialog

            @ResourceName("AlertDialog_fullDark")
            StaticIntFieldAccessor getAlertDialogFullDark();
            @ResourceName("AlertDialog_topDark")
            StaticIntFieldAccessor getAlertDialogTopDark();
            @ResourceName("AlertDialog_centerDark")
            StaticIntFieldAccessor getAlertDialogCenterDark();
            @ResourceName("AlertDialog_bottomDark")
            StaticIntFieldAccessor getAlertDialogBottomDark();

            /**
             * The bright entries mirror the dark ones above, position by position. bottomMedium,
             * like popup_bottom_medium in DrawableRes, has no dark or bright counterpart.
             */
            @ResourceName("AlertDialog_fullBright")
            StaticIntFieldAccessor getAlertDialogFullBright();
            @ResourceName("AlertDialog_topBright")
            StaticIntFieldAccessor getAlertDialogTopBright();
            @ResourceName("AlertDialog_centerBright")
            StaticIntFieldAccessor getAlertDialogCenterBright();
            @ResourceName("AlertDialog_bottomBright")
            StaticIntFieldAccessor getAlertDialogBottomBright();

            @ResourceName("AlertDialog_bottomMedium")
            StaticIntFieldAccessor getAlertDialogBottomMedium();

        }

    }
}
