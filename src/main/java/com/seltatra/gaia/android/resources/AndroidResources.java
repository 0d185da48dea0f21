/*
 * Describes the internal Android resource classes this program reads and the static fields it
 * needs from each of them, as a tree of annotated interfaces. Each nested interface names one
 * nested class of com.android.internal.R, and each method names one static field in that class. A
 * method returns an accessor for the field, not the field's value. The Java method names can be
 * chosen freely, because only the annotation strings identify the platform members, so those
 * strings must keep the exact case and underscores. Styleable entries are attribute arrays plus
 * int indices into them, while the other groups hold ordinary resource ids.
 */
package com.seltatra.gaia.android.resources;

import com.seltatra.gaia.annotation.FieldNameAnnotation;
import com.seltatra.gaia.lazy.ClassSource;
import com.seltatra.gaia.reflect.StaticFieldAccessor;
import com.seltatra.gaia.reflect.StaticIntFieldAccessor;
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
     * The nested interfaces below each name a binary class name joined with '$'. That is the form
     * reflection such as Class.forName expects for a nested class, rather than the dotted source
     * form.
     */
    @ClassNameAnnotation("com.android.internal.R")
    @NativeProxyAnnotation
    public interface AndroidR extends ClassSource {

        /**
         * These entries follow Android's styleable convention. An int[] field lists the attribute
         * ids of one declare-styleable group, and each Group_attr int is a position in that array.
         * Those positions are passed to TypedArray getters after obtainStyledAttributes has been
         * called with the array.
         */
        @ClassNameAnnotation("com.android.internal.R$styleable")
        @NativeProxyAnnotation
        interface Styleable extends ClassSource {

            /**
             * This is the attribute set for sync adapter metadata, and it pairs with the
             * SyncAdapter_* indices below. For example, obtainStyledAttributes(attrs, syncAdapter
             * value) followed by getString(syncAdapterContentAuthority value) reads the authority
             * attribute.
             */
            @FieldNameAnnotation("SyncAdapter")
            StaticFieldAccessor<int[]> syncAdapter();

            /**
             * This value is a position in the SyncAdapter array, not a resource id. It is only
             * meaningful as an index into a TypedArray obtained with that array.
             */
            @FieldNameAnnotation("SyncAdapter_contentAuthority")
            StaticIntFieldAccessor syncAdapterContentAuthority();

            @FieldNameAnnotation("SyncAdapter_accountType")
            StaticIntFieldAccessor syncAdapterAccountType();

            @FieldNameAnnotation("SyncAdapter_userVisible")
            StaticIntFieldAccessor syncAdapterUserVisible();

            @FieldNameAnnotation("SyncAdapter_settingsActivity")
            StaticIntFieldAccessor syncAdapterSettingsActivity();

            @FieldNameAnnotation("SyncAdapter_supportsUploading")
            StaticIntFieldAccessor syncAdapterSupportsUploading();

            @FieldNameAnnotation("SyncAdapter_allowParallelSyncs")
            StaticIntFieldAccessor syncAdapterAllowParallelSyncs();

            @FieldNameAnnotation("SyncAdapter_isAlwaysSyncable")
            StaticIntFieldAccessor syncAdapterIsAlwaysSyncable();

            /**
             * This is the attribute set for account authenticator metadata, indexed by the
             * AccountAuthenticator_* accessors that follow. Those index values only make sense
             * against this array, never against another group's array.
             */
            @FieldNameAnnotation("AccountAuthenticator")
            StaticFieldAccessor<int[]> accountAuthenticator();

            @FieldNameAnnotation("AccountAuthenticator_accountPreferences")
            StaticIntFieldAccessor accountAuthenticatorAccountPreferences();

            @FieldNameAnnotation("AccountAuthenticator_accountType")
            StaticIntFieldAccessor accountAuthenticatorAccountType();

            @FieldNameAnnotation("AccountAuthenticator_customTokens")
            StaticIntFieldAccessor accountAuthenticatorCustomTokens();

            @FieldNameAnnotation("AccountAuthenticator_icon")
            StaticIntFieldAccessor accountAuthenticatorIcon();

            @FieldNameAnnotation("AccountAuthenticator_label")
            StaticIntFieldAccessor accountAuthenticatorLabel();

            @FieldNameAnnotation("AccountAuthenticator_smallIcon")
            StaticIntFieldAccessor accountAuthenticatorSmallIcon();

            /**
             * This is the Window attribute set. The Window_* values that follow are positions in
             * this array, read from a TypedArray obtained with it.
             */
            @FieldNameAnnotation("Window")
            StaticFieldAccessor<int[]> window();

            @FieldNameAnnotation("Window_windowBackground")
            StaticIntFieldAccessor windowWindowBackground();

            @FieldNameAnnotation("Window_windowFullscreen")
            StaticIntFieldAccessor windowWindowFullscreen();

            @FieldNameAnnotation("Window_windowIsFloating")
            StaticIntFieldAccessor windowWindowIsFloating();

            @FieldNameAnnotation("Window_windowIsTranslucent")
            StaticIntFieldAccessor windowWindowIsTranslucent();

            @FieldNameAnnotation("Window_windowSwipeToDismiss")
            StaticIntFieldAccessor windowWindowSwipeToDismiss();

            @FieldNameAnnotation("Window_windowShowWallpaper")
            StaticIntFieldAccessor windowWindowShowWallpaper();

            /**
             * The AlertDialog_* values are indices into an attribute array of the AlertDialog
             * group, not resource ids. Each one is therefore read through a TypedArray rather than
             * passed to Resources.
             */
            @FieldNameAnnotation("AlertDialog_centerBright")
            StaticIntFieldAccessor alertDialogCenterBright();

            @FieldNameAnnotation("AlertDialog_centerDark")
            StaticIntFieldAccessor alertDialogCenterDark();

            @FieldNameAnnotation("AlertDialog_topBright")
            StaticIntFieldAccessor alertDialogTopBright();

            @FieldNameAnnotation("AlertDialog_topDark")
            StaticIntFieldAccessor alertDialogTopDark();

            @FieldNameAnnotation("AlertDialog_bottomBright")
            StaticIntFieldAccessor alertDialogBottomBright();

            @FieldNameAnnotation("AlertDialog_bottomDark")
            StaticIntFieldAccessor alertDialogBottomDark();

            @FieldNameAnnotation("AlertDialog_bottomMedium")
            StaticIntFieldAccessor alertDialogBottomMedium();

            @FieldNameAnnotation("AlertDialog_fullBright")
            StaticIntFieldAccessor alertDialogFullBright();

            @FieldNameAnnotation("AlertDialog_fullDark")
            StaticIntFieldAccessor alertDialogFullDark();
        }

        /**
         * These are plain drawable resource ids from R$drawable. Unlike the Styleable indices,
         * each value can go straight to Resources.getDrawable or Context.getDrawable.
         */
        @ClassNameAnnotation("com.android.internal.R$drawable")
        @NativeProxyAnnotation
        interface Drawable extends ClassSource {

            @FieldNameAnnotation("popup_bottom_dark")
            StaticIntFieldAccessor popupBottomDark();

            @FieldNameAnnotation("popup_bottom_medium")
            StaticIntFieldAccessor popupBottomMedium();

            @FieldNameAnnotation("popup_bottom_bright")
            StaticIntFieldAccessor popupBottomBright();

            @FieldNameAnnotation("popup_center_dark")
            StaticIntFieldAccessor popupCenterDark();

            @FieldNameAnnotation("popup_center_bright")
            StaticIntFieldAccessor popupCenterBright();

            @FieldNameAnnotation("popup_top_dark")
            StaticIntFieldAccessor popupTopDark();

            @FieldNameAnnotation("popup_top_bright")
            StaticIntFieldAccessor popupTopBright();

            @FieldNameAnnotation("popup_full_dark")
            StaticIntFieldAccessor popupFullDark();

            @FieldNameAnnotation("popup_full_bright")
            StaticIntFieldAccessor popupFullBright();

        }

        /**
         * This resolver_list is a layout resource. The field of the same name in Id is a different
         * field of a different class, and resource ids of different types never share a value.
         */
        @ClassNameAnnotation("com.android.internal.R$layout")
        @NativeProxyAnnotation
        interface Layout extends ClassSource {

            @FieldNameAnnotation("resolver_list")
            StaticIntFieldAccessor resolverList();

        }

        /**
         * This interface targets R$string. Its Java name has no bearing on the lookup, because
         * only the annotation string identifies the platform class.
         */
        @ClassNameAnnotation("com.android.internal.R$string")
        @NativeProxyAnnotation
        interface StringRes extends ClassSource {

            /**
             * The field holds a string resource id, not the text itself. Resources.getString
             * resolves it to the configured value.
             */
            @FieldNameAnnotation("config_chooseAccountActivity")
            StaticIntFieldAccessor configChooseAccountActivity();

        }

        /**
         * These are view ids from R$id, meant for findViewById and similar lookups inside a view
         * hierarchy.
         */
        @ClassNameAnnotation("com.android.internal.R$id")
        @NativeProxyAnnotation
        interface Id extends ClassSource {

            @FieldNameAnnotation("text1")
            StaticIntFieldAccessor text1();

            @FieldNameAnnotation("text2")
            StaticIntFieldAccessor text2();

            @FieldNameAnnotation("leftSpacer")
            StaticIntFieldAccessor leftSpacer();

            @FieldNameAnnotation("rightSpacer")
            StaticIntFieldAccessor rightSpacer();

            @FieldNameAnnotation("icon")
            StaticIntFieldAccessor icon();

            @FieldNameAnnotation("alertTitle")
            StaticIntFieldAccessor alertTitle();

            @FieldNameAnnotation("scrollView")
            StaticIntFieldAccessor scrollView();

            @FieldNameAnnotation("message")
            StaticIntFieldAccessor message();

            @FieldNameAnnotation("custom")
            StaticIntFieldAccessor custom();

            @FieldNameAnnotation("title_template")
            StaticIntFieldAccessor titleTemplate();

            @FieldNameAnnotation("topPanel")
            StaticIntFieldAccessor topPanel();

            @FieldNameAnnotation("contentPanel")
            StaticIntFieldAccessor contentPanel();

            @FieldNameAnnotation("buttonPanel")
            StaticIntFieldAccessor buttonPanel();

            @FieldNameAnnotation("customPanel")
            StaticIntFieldAccessor customPanel();

            @FieldNameAnnotation("button3")
            StaticIntFieldAccessor button3();

            @FieldNameAnnotation("button2")
            StaticIntFieldAccessor button2();

            @FieldNameAnnotation("button1")
            StaticIntFieldAccessor button1();

            @FieldNameAnnotation("titleDividerTop")
            StaticIntFieldAccessor titleDividerTop();

            @FieldNameAnnotation("titleDivider")
            StaticIntFieldAccessor titleDivider();

            /**
             * This is the view id named resolver_list, separate from Layout.resolverList().
             * Passing the layout id to findViewById instead of this one would not match the view.
             */
            @FieldNameAnnotation("resolver_list")
            StaticIntFieldAccessor resolverList();
        }
    }

}
