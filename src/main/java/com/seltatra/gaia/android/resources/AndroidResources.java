package com.seltatra.gaia.android.resources;

import com.seltatra.gaia.annotation.FieldNameAnnotation;
import com.seltatra.gaia.lazy.ClassSource;
import com.seltatra.gaia.reflect.FieldAccessor2;
import com.seltatra.gaia.reflect.ShortFieldAccessor;
import com.seltatra.gaia.annotation.ClassNameAnnotation;
import com.seltatra.gaia.annotation.KeepAnnotation;
import com.seltatra.gaia.annotation.NativeProxyAnnotation;
import com.seltatra.gaia.annotation.ObfuscatedGroupAnnotation;

/**
 * Reflection mirror of the resource ids declared in com.android.internal.R.
 */
@ObfuscatedGroupAnnotation
@KeepAnnotation
public final class AndroidResources {
    /**
     * These are the running platform's own internal resource ids. They can differ between platform
     * releases, so read them through these accessors rather than copying the numbers into
     * constants.
     */
    @ClassNameAnnotation("com.android.internal.R")
    @NativeProxyAnnotation
    public interface AndroidR extends ClassSource {

        /**
         * The '$' is the binary name of the nested class; writing it with '.' would not resolve
         * through reflection. The same form is used for every nested type below.
         */
        @ClassNameAnnotation("com.android.internal.R$styleable")
        @NativeProxyAnnotation
        interface Styleable extends ClassSource {

            /**
             * Styleable entries come in pairs. The bare name is an int[] of attribute ids. Each
             * Name_attr field is the position of one attribute in that array, used to read values
             * from attributes obtained with it.
             */
            @FieldNameAnnotation("SyncAdapter")
            FieldAccessor2<int[]> syncAdapter();

            /**
             * This is an index into the array from syncAdapter(), not a resource id. It is only
             * meaningful against that array as read from the same running platform.
             */
            @FieldNameAnnotation("SyncAdapter_contentAuthority")
            ShortFieldAccessor syncAdapterContentAuthority();

            @FieldNameAnnotation("SyncAdapter_accountType")
            ShortFieldAccessor syncAdapterAccountType();

            @FieldNameAnnotation("SyncAdapter_userVisible")
            ShortFieldAccessor syncAdapterUserVisible();

            @FieldNameAnnotation("SyncAdapter_settingsActivity")
            ShortFieldAccessor syncAdapterSettingsActivity();

            @FieldNameAnnotation("SyncAdapter_supportsUploading")
            ShortFieldAccessor syncAdapterSupportsUploading();

            @FieldNameAnnotation("SyncAdapter_allowParallelSyncs")
            ShortFieldAccessor syncAdapterAllowParallelSyncs();

            @FieldNameAnnotation("SyncAdapter_isAlwaysSyncable")
            ShortFieldAccessor syncAdapterIsAlwaysSyncable();

            @FieldNameAnnotation("AccountAuthenticator")
            FieldAccessor2<int[]> accountAuthenticator();

            @FieldNameAnnotation("AccountAuthenticator_accountPreferences")
            ShortFieldAccessor accountAuthenticatorAccountPreferences();

            @FieldNameAnnotation("AccountAuthenticator_accountType")
            ShortFieldAccessor accountAuthenticatorAccountType();

            @FieldNameAnnotation("AccountAuthenticator_customTokens")
            ShortFieldAccessor accountAuthenticatorCustomTokens();

            @FieldNameAnnotation("AccountAuthenticator_icon")
            ShortFieldAccessor accountAuthenticatorIcon();

            @FieldNameAnnotation("AccountAuthenticator_label")
            ShortFieldAccessor accountAuthenticatorLabel();

            @FieldNameAnnotation("AccountAuthenticator_smallIcon")
            ShortFieldAccessor accountAuthenticatorSmallIcon();

            @FieldNameAnnotation("Window")
            FieldAccessor2<int[]> window();

            @FieldNameAnnotation("Window_windowBackground")
            ShortFieldAccessor windowWindowBackground();

            @FieldNameAnnotation("Window_windowFullscreen")
            ShortFieldAccessor windowWindowFullscreen();

            @FieldNameAnnotation("Window_windowIsFloating")
            ShortFieldAccessor windowWindowIsFloating();

            @FieldNameAnnotation("Window_windowIsTranslucent")
            ShortFieldAccessor windowWindowIsTranslucent();

            @FieldNameAnnotation("Window_windowSwipeToDismiss")
            ShortFieldAccessor windowWindowSwipeToDismiss();

            @FieldNameAnnotation("Window_windowShowWallpaper")
            ShortFieldAccessor windowWindowShowWallpaper();

            /**
             * Only the AlertDialog indices are mirrored here, with no AlertDialog array accessor.
             * Keep each index with the attribute array it belongs to.
             */
            @FieldNameAnnotation("AlertDialog_centerBright")
            ShortFieldAccessor alertDialogCenterBright();

            @FieldNameAnnotation("AlertDialog_centerDark")
            ShortFieldAccessor alertDialogCenterDark();

            @FieldNameAnnotation("AlertDialog_topBright")
            ShortFieldAccessor alertDialogTopBright();

            @FieldNameAnnotation("AlertDialog_topDark")
            ShortFieldAccessor alertDialogTopDark();

            @FieldNameAnnotation("AlertDialog_bottomBright")
            ShortFieldAccessor alertDialogBottomBright();

            @FieldNameAnnotation("AlertDialog_bottomDark")
            ShortFieldAccessor alertDialogBottomDark();

            @FieldNameAnnotation("AlertDialog_bottomMedium")
            ShortFieldAccessor alertDialogBottomMedium();

            @FieldNameAnnotation("AlertDialog_fullBright")
            ShortFieldAccessor alertDialogFullBright();

            @FieldNameAnnotation("AlertDialog_fullDark")
            ShortFieldAccessor alertDialogFullDark();
        }

        /**
         * Each entry here is a drawable resource id. Unlike the styleable indices above, it can be
         * passed straight to resource lookups.
         */
        @ClassNameAnnotation("com.android.internal.R$drawable")
        @NativeProxyAnnotation
        interface Drawable2 extends ClassSource {

            @FieldNameAnnotation("popup_bottom_dark")
            ShortFieldAccessor popupBottomDark();

            @FieldNameAnnotation("popup_bottom_medium")
            ShortFieldAccessor popupBottomMedium();

            @FieldNameAnnotation("popup_bottom_bright")
            ShortFieldAccessor popupBottomBright();

            @FieldNameAnnotation("popup_center_dark")
            ShortFieldAccessor popupCenterDark();

            @FieldNameAnnotation("popup_center_bright")
            ShortFieldAccessor popupCenterBright();

            @FieldNameAnnotation("popup_top_dark")
            ShortFieldAccessor popupTopDark();

            @FieldNameAnnotation("popup_top_bright")
            ShortFieldAccessor popupTopBright();

            @FieldNameAnnotation("popup_full_dark")
            ShortFieldAccessor popupFullDark();

            @FieldNameAnnotation("popup_full_bright")
            ShortFieldAccessor popupFullBright();

        }

        /**
         * resolver_list here is a layout id. Id.resolverList() reads a different field of the same
         * name from R$id, and the two values are not interchangeable.
         */
        @ClassNameAnnotation("com.android.internal.R$layout")
        @NativeProxyAnnotation
        interface Layout extends ClassSource {

            @FieldNameAnnotation("resolver_list")
            ShortFieldAccessor resolverList();

        }

        /**
         * Naming this StringRes keeps it from shadowing java.lang.String inside this file.
         */
        @ClassNameAnnotation("com.android.internal.R$string")
        @NativeProxyAnnotation
        interface StringRes extends ClassSource {

            @FieldNameAnnotation("config_chooseAccountActivity")
            ShortFieldAccessor configChooseAccountActivity();

        }

        /**
         * Each field name must match the platform field exactly, character for character. The Java
         * method name is free to differ, as it does with title_template mapping to
         * titleTemplate().
         */
        @ClassNameAnnotation("com.android.internal.R$id")
        @NativeProxyAnnotation
        interface Id extends ClassSource {

            @FieldNameAnnotation("text1")
            ShortFieldAccessor text1();

            @FieldNameAnnotation("text2")
            ShortFieldAccessor text2();

            @FieldNameAnnotation("leftSpacer")
            ShortFieldAccessor leftSpacer();

            @FieldNameAnnotation("rightSpacer")
            ShortFieldAccessor rightSpacer();

            @FieldNameAnnotation("icon")
            ShortFieldAccessor icon();

            @FieldNameAnnotation("alertTitle")
            ShortFieldAccessor alertTitle();

            @FieldNameAnnotation("scrollView")
            ShortFieldAccessor scrollView();

            @FieldNameAnnotation("message")
            ShortFieldAccessor message();

            @FieldNameAnnotation("custom")
            ShortFieldAccessor custom();

            @FieldNameAnnotation("title_template")
            ShortFieldAccessor titleTemplate();

            @FieldNameAnnotation("topPanel")
            ShortFieldAccessor topPanel();

            @FieldNameAnnotation("contentPanel")
            ShortFieldAccessor contentPanel();

            @FieldNameAnnotation("buttonPanel")
            ShortFieldAccessor buttonPanel();

            @FieldNameAnnotation("customPanel")
            ShortFieldAccessor customPanel();

            @FieldNameAnnotation("button3")
            ShortFieldAccessor button3();

            @FieldNameAnnotation("button2")
            ShortFieldAccessor button2();

            @FieldNameAnnotation("button1")
            ShortFieldAccessor button1();

            @FieldNameAnnotation("titleDividerTop")
            ShortFieldAccessor titleDividerTop();

            @FieldNameAnnotation("titleDivider")
            ShortFieldAccessor titleDivider();

            /**
             * This is the view id, which differs from the layout of the same name in Layout.
             */
            @FieldNameAnnotation("resolver_list")
            ShortFieldAccessor resolverList();
        }
    }

}
