/*
 * Describes, as annotated interfaces, how to reach members of the platform package parser class
 * and its nested Package, component, intent-info and signing classes by reflection. Each nested
 * interface targets one class by the name in its ClassNameAnnotation. Each of its methods hands
 * back an accessor or invoker for one named constructor, field or method. Several interfaces
 * target the same parser class but list different parameters for the same method name, so a caller
 * uses whichever list the loaded class declares. Parsing yields a Package object typed as plain
 * Object, which the certificate, generate and field accessors then take as argument or receiver.
 */
package com.seltatra.gaia.installer.session;

import android.content.ComponentName;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.content.pm.ConfigurationInfo;
import android.content.pm.FeatureInfo;
import android.content.pm.InstrumentationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PermissionGroupInfo;
import android.content.pm.PermissionInfo;
import android.content.pm.ProviderInfo;
import android.content.pm.ServiceInfo;
import android.content.pm.Signature;
import android.os.Bundle;
import android.util.DisplayMetrics;

import com.seltatra.gaia.annotation.ClassNameAnnotation;
import com.seltatra.gaia.annotation.FieldNameAnnotation;
import com.seltatra.gaia.annotation.KeepAnnotation;
import com.seltatra.gaia.annotation.MethodNameAnnotation;
import com.seltatra.gaia.annotation.MethodParamsAnnotation;
import com.seltatra.gaia.annotation.NativeProxyAnnotation;
import com.seltatra.gaia.annotation.ObfuscatedGroupAnnotation;
import com.seltatra.gaia.annotation.ParamTypesAnnotation;
import com.seltatra.gaia.annotation.StartMethodAnnotation;
import com.seltatra.gaia.annotation.StaticFieldAnnotation;
import com.seltatra.gaia.annotation.StaticMethodAnnotation;
import com.seltatra.gaia.lazy.ClassSource;
import com.seltatra.gaia.reflect.IntFieldAccessor;
import com.seltatra.gaia.reflect.BooleanFieldAccessor;
import com.seltatra.gaia.reflect.ConstructorAccessor;
import com.seltatra.gaia.reflect.FieldAccessor;
import com.seltatra.gaia.reflect.StaticFieldAccessor;
import com.seltatra.gaia.reflect.InstanceMethodInvoker;
import com.seltatra.gaia.reflect.MethodInvoker;
import com.seltatra.gaia.reflect.StaticIntFieldAccessor;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * Reflection mirrors of android.content.pm.PackageParser for the differing
 * signatures found across platform versions.
 */
@ObfuscatedGroupAnnotation
@KeepAnnotation
public final class PackageParserReflect {

    /**
     * Five-parameter forms of the generate methods: the parsed component, an int, a boolean and
     * two more ints. generateApplicationInfo drops the last int, and generatePackageInfo ends with
     * a HashSet instead.
     */
    @NativeProxyAnnotation
    @ClassNameAnnotation("android.content.pm.PackageParser")
    public interface ComponentInfoRef extends ClassSource {
        /**
         * The first argument must be a Provider object taken from a parsed Package. Parameter
         * names are given as strings because the nested parser classes cannot be referenced at
         * compile time.
         */
        @StaticMethodAnnotation("generateProviderInfo")
        @MethodParamsAnnotation({"android.content.pm.PackageParser$Provider", "int", "boolean", "int", "int"})
        MethodInvoker<ProviderInfo> generateProviderInfo();

        @StaticMethodAnnotation("generateServiceInfo")
        @MethodParamsAnnotation({"android.content.pm.PackageParser$Service", "int", "boolean", "int", "int"})
        MethodInvoker<ServiceInfo> generateServiceInfo();

        @StaticMethodAnnotation("generateActivityInfo")
        @MethodParamsAnnotation({"android.content.pm.PackageParser$Activity", "int", "boolean", "int", "int"})
        MethodInvoker<ActivityInfo> generateActivityInfo();

        @MethodParamsAnnotation({"android.content.pm.PackageParser$Package", "int", "boolean", "int"})
        @StaticMethodAnnotation("generateApplicationInfo")
        MethodInvoker<ApplicationInfo> generateApplicationInfo();

        /**
         * "[I" is the JVM class name of int[], so the full list is Package, int[], int, long,
         * long, HashSet.
         */
        @StaticMethodAnnotation("generatePackageInfo")
        @MethodParamsAnnotation({"android.content.pm.PackageParser$Package", "[I", "int", "long",
                "long", "java.util.HashSet"})
        MethodInvoker<PackageInfo> generatePackageInfo();
    }

    /**
     * Shortest forms of the generate methods: each takes only the component or package plus one
     * int. generatePackageInfo adds the int[] and the two longs but takes no set.
     */
    @NativeProxyAnnotation
    @ClassNameAnnotation("android.content.pm.PackageParser")
    public interface ComponentInfoLegacyRef extends ClassSource {
        @StaticMethodAnnotation("generateProviderInfo")
        @MethodParamsAnnotation({"android.content.pm.PackageParser$Provider", "int"})
        MethodInvoker<ProviderInfo> generateProviderInfo();

        @StaticMethodAnnotation("generateServiceInfo")
        @MethodParamsAnnotation({"android.content.pm.PackageParser$Service", "int"})
        MethodInvoker<ServiceInfo> generateServiceInfo();

        @StaticMethodAnnotation("generateActivityInfo")
        @MethodParamsAnnotation({"android.content.pm.PackageParser$Activity", "int"})
        MethodInvoker<ActivityInfo> generateActivityInfo();

        @MethodParamsAnnotation({"android.content.pm.PackageParser$Package", "int"})
        @StaticMethodAnnotation("generateApplicationInfo")
        MethodInvoker<ApplicationInfo> generateApplicationInfo();

        @StaticMethodAnnotation("generatePackageInfo")
        @MethodParamsAnnotation({"android.content.pm.PackageParser$Package", "[I", "int", "long", "long"})
        MethodInvoker<PackageInfo> generatePackageInfo();
    }

    /**
     * Forms that take a PackageUserState, which can be built through PackageUserStateBinding's
     * constructor accessor. generatePackageInfo is not declared here; its user-state forms are
     * split across the three PackageInfo interfaces below.
     */
    @NativeProxyAnnotation
    @ClassNameAnnotation("android.content.pm.PackageParser")
    public interface ComponentInfoUserStateRef extends ClassSource {
        @StaticMethodAnnotation("generateActivityInfo")
        @MethodParamsAnnotation({"android.content.pm.PackageParser$Activity", "int", "android.content.pm.PackageUserState",
                "int"})
        MethodInvoker<ActivityInfo> generateActivityInfo();

        @StaticMethodAnnotation("generateServiceInfo")
        @MethodParamsAnnotation({"android.content.pm.PackageParser$Service", "int", "android.content.pm.PackageUserState",
                "int"})
        MethodInvoker<ServiceInfo> generateServiceInfo();

        /**
         * Takes three parameters, with no trailing int, unlike the other three methods in this
         * interface.
         */
        @StaticMethodAnnotation("generateApplicationInfo")
        @MethodParamsAnnotation({"android.content.pm.PackageParser$Package", "int", "android.content.pm.PackageUserState"})
        MethodInvoker<ApplicationInfo> generateApplicationInfo();

        @StaticMethodAnnotation("generateProviderInfo")
        @MethodParamsAnnotation({"android.content.pm.PackageParser$Provider", "int", "android.content.pm.PackageUserState",
                "int"})
        MethodInvoker<ProviderInfo> generateProviderInfo();
    }

    /**
     * Seventh-parameter form whose set is declared as java.util.Set. Java reflection matches
     * declared parameter types exactly, so a method declared with HashSet or ArraySet is reachable
     * only through the next two interfaces.
     */
    @NativeProxyAnnotation
    @ClassNameAnnotation("android.content.pm.PackageParser")
    public interface PackageInfoSetRef extends ClassSource {
        @MethodParamsAnnotation({"android.content.pm.PackageParser$Package", "[I", "int", "long", "long", "java.util.Set",
                "android.content.pm.PackageUserState"})
        @StaticMethodAnnotation("generatePackageInfo")
        MethodInvoker<PackageInfo> generatePackageInfo();

    }

    /**
     * Same as PackageInfoSetRef except that the set parameter is declared as HashSet.
     */
    @NativeProxyAnnotation
    @ClassNameAnnotation("android.content.pm.PackageParser")
    public interface PackageInfoHashSetRef extends ClassSource {
        @MethodParamsAnnotation({"android.content.pm.PackageParser$Package", "[I", "int", "long", "long",
                "java.util.HashSet", "android.content.pm.PackageUserState"})
        @StaticMethodAnnotation("generatePackageInfo")
        MethodInvoker<PackageInfo> generatePackageInfo();
    }

    /**
     * Same as PackageInfoSetRef except that the set parameter is declared as the platform
     * ArraySet.
     */
    @NativeProxyAnnotation
    @ClassNameAnnotation("android.content.pm.PackageParser")
    public interface PackageInfoArraySetRef extends ClassSource {
        @MethodParamsAnnotation({"android.content.pm.PackageParser$Package", "[I", "int", "long", "long",
                "android.util.ArraySet", "android.content.pm.PackageUserState"})
        @StaticMethodAnnotation("generatePackageInfo")
        MethodInvoker<PackageInfo> generatePackageInfo();
    }

    /**
     * Static form of collectCertificates: it is invoked with no parser instance, only the Package
     * and an int.
     */
    @NativeProxyAnnotation
    @ClassNameAnnotation("android.content.pm.PackageParser")
    public interface CollectCertificatesRef extends ClassSource {
        @MethodParamsAnnotation({"android.content.pm.PackageParser$Package", "int"})
        @StaticMethodAnnotation("collectCertificates")
        MethodInvoker<Void> collectCertificates();
    }

    /**
     * Instance form with the same parameters as CollectCertificatesRef. It needs a parser object
     * as receiver, such as one built by ParsePackageRef or PackageParseRef.
     */
    @NativeProxyAnnotation
    @ClassNameAnnotation("android.content.pm.PackageParser")
    public interface CollectCertificatesProxyRef extends ClassSource {
        @MethodParamsAnnotation({"android.content.pm.PackageParser$Package", "int"})
        @MethodNameAnnotation("collectCertificates")
        InstanceMethodInvoker<Void> collectCertificates();
    }

    /**
     * Parser variant that is constructed with one String and whose parsePackage takes a File, a
     * String, DisplayMetrics and an int flags value. PackageParseRef below is the variant with a
     * no-argument constructor.
     */
    @NativeProxyAnnotation
    @ClassNameAnnotation("android.content.pm.PackageParser")
    public interface ParsePackageRef extends ClassSource {
        /**
         * The ParamTypesAnnotation selects the constructor taking a single String. A constructor
         * with any other signature is not matched by this accessor.
         */
        @StartMethodAnnotation
        @ParamTypesAnnotation(String.class)
        ConstructorAccessor<Object> newInstance();

        /**
         * Returns the parsed Package as Object. It is the receiver for PackageFieldsRef accessors
         * and the argument to the generate and collectCertificates methods.
         */
        @MethodNameAnnotation("parsePackage")
        @ParamTypesAnnotation({File.class, String.class, DisplayMetrics.class, int.class})
        InstanceMethodInvoker<Object> parsePackage();
    }

    /**
     * Groups field views of the nested parser classes, plus one static int read from the parser
     * class itself.
     */
    @NativeProxyAnnotation
    @ClassNameAnnotation("android.content.pm.PackageParser")
    public interface PackageParserConstantsRef extends ClassSource {
        /**
         * Reads fields of a parsed Package. The component lists are raw List because their element
         * classes are reached only by name; the info field of each element is read through
         * ActivityRef, ServiceRef and the similar interfaces below.
         */
        @NativeProxyAnnotation
        @ClassNameAnnotation("android.content.pm.PackageParser$Package")
        interface PackageFieldsRef extends ClassSource {
            @FieldNameAnnotation("applicationInfo")
            FieldAccessor<ApplicationInfo> getApplicationInfo();

            @FieldNameAnnotation("packageName")
            FieldAccessor<String> getPackageName();

            @FieldNameAnnotation("reqFeatures")
            FieldAccessor<ArrayList<FeatureInfo>> getReqFeatures();

            @FieldNameAnnotation("mAppMetaData")
            FieldAccessor<Bundle> getAppMetaData();

            /**
             * The int fields go through IntFieldAccessor, which avoids boxing.
             */
            @FieldNameAnnotation("mSharedUserLabel")
            IntFieldAccessor getSharedUserLabel();

            @FieldNameAnnotation("instrumentation")
            FieldAccessor<List> getInstrumentation();

            @FieldNameAnnotation("usesLibraries")
            FieldAccessor<ArrayList<String>> getUsesLibraries();

            @FieldNameAnnotation("requestedPermissions")
            FieldAccessor<ArrayList<String>> getRequestedPermissions();

            @FieldNameAnnotation("permissionGroups")
            FieldAccessor<List> getPermissionGroups();

            @FieldNameAnnotation("protectedBroadcasts")
            FieldAccessor<List<String>> getProtectedBroadcasts();

            @FieldNameAnnotation("usesOptionalLibraries")
            FieldAccessor<ArrayList<String>> getUsesOptionalLibraries();

            @FieldNameAnnotation("services")
            FieldAccessor<List> getServices();

            @FieldNameAnnotation("mSharedUserId")
            FieldAccessor<String> getSharedUserId();

            @FieldNameAnnotation("mPreferredOrder")
            IntFieldAccessor getPreferredOrder();

            @FieldNameAnnotation("activities")
            FieldAccessor<List> getActivities();

            @FieldNameAnnotation("receivers")
            FieldAccessor<List> getReceivers();

            /**
             * Read through the generic accessor, so it yields a boxed Integer rather than an int
             * as the IntFieldAccessor fields do.
             */
            @FieldNameAnnotation("mVersionCode")
            FieldAccessor<Integer> getVersionCode();

            @FieldNameAnnotation("mVersionName")
            FieldAccessor<String> getVersionName();

            @FieldNameAnnotation("configPreferences")
            FieldAccessor<ArrayList<ConfigurationInfo>> getConfigPreferences();

            @FieldNameAnnotation("providers")
            FieldAccessor<List> getProviders();

            @FieldNameAnnotation("permissions")
            FieldAccessor<List> getPermissions();
        }

        /**
         * Reads the ActivityInfo held by one element of the Package's activities or receivers
         * list.
         */
        @NativeProxyAnnotation
        @ClassNameAnnotation("android.content.pm.PackageParser$Activity")
        interface ActivityRef extends ClassSource {
            @FieldNameAnnotation("info")
            FieldAccessor<ActivityInfo> getInfo();
        }

        @NativeProxyAnnotation
        @ClassNameAnnotation("android.content.pm.PackageParser$Provider")
        interface ProviderRef extends ClassSource {
            @FieldNameAnnotation("info")
            FieldAccessor<ProviderInfo> getInfo();
        }

        @NativeProxyAnnotation
        @ClassNameAnnotation("android.content.pm.PackageParser$Service")
        interface ServiceRef extends ClassSource {
            @FieldNameAnnotation("info")
            FieldAccessor<ServiceInfo> getInfo();
        }

        @NativeProxyAnnotation
        @ClassNameAnnotation("android.content.pm.PackageParser$Instrumentation")
        interface InstrumentationRef extends ClassSource {
            @FieldNameAnnotation("info")
            FieldAccessor<InstrumentationInfo> getInfo();
        }

        @NativeProxyAnnotation
        @ClassNameAnnotation("android.content.pm.PackageParser$Permission")
        interface PermissionRef extends ClassSource {
            @FieldNameAnnotation("info")
            FieldAccessor<PermissionInfo> getInfo();
        }

        @NativeProxyAnnotation
        @ClassNameAnnotation("android.content.pm.PackageParser$PermissionGroup")
        interface PermissionGroupRef extends ClassSource {
            @FieldNameAnnotation("info")
            FieldAccessor<PermissionGroupInfo> getInfo();
        }

        /**
         * Members shared by the parser's component objects. The field, getter and owner accessors
         * all need a component instance as receiver.
         */
        @NativeProxyAnnotation
        @ClassNameAnnotation("android.content.pm.PackageParser$Component")
        interface ComponentRef extends ClassSource {
            /**
             * Exposes the stored field directly. getComponentName below reaches the same value
             * through the class's own method call instead.
             */
            @FieldNameAnnotation("componentName")
            FieldAccessor<ComponentName> getComponentNameField();

            @FieldNameAnnotation("className")
            FieldAccessor<String> getClassName();

            @MethodNameAnnotation("getComponentName")
            InstanceMethodInvoker<ComponentName> getComponentName();

            /**
             * Typed Object because the owner's class is reached only by name.
             */
            @FieldNameAnnotation("owner")
            FieldAccessor<Object> getOwner();

            @FieldNameAnnotation("metaData")
            FieldAccessor<Bundle> getMetaData();

            /**
             * The component's intent filters, typed as IntentFilter; the IntentInfo views below
             * read the extra fields of these elements.
             */
            @FieldNameAnnotation("intents")
            FieldAccessor<List<IntentFilter>> getIntents();
        }

        /**
         * Static field, read from the class without any parser instance.
         */
        @StaticFieldAnnotation(value = "PARSE_IS_SYSTEM")
        StaticIntFieldAccessor getParseIsSystemFlag();
    }

    /**
     * Reads signatures straight from the Package's mSignatures array. SigningRef reaches
     * signatures through the mSigningDetails object instead.
     */
    @NativeProxyAnnotation
    @ClassNameAnnotation("android.content.pm.PackageParser")
    public interface PackageSignaturesRef extends ClassSource {
        @NativeProxyAnnotation
        @ClassNameAnnotation("android.content.pm.PackageParser$Package")
        interface PackageSignaturesFieldRef extends ClassSource {
            @FieldNameAnnotation("mSignatures")
            FieldAccessor<Signature[]> getSignatures();
        }
    }

    /**
     * Plain namespace interface: it is not a ClassSource and targets no class itself, unlike the
     * nested interface it holds.
     */
    public interface IntentInfoRef {

        /**
         * Targets the same IntentInfo class as IntentInfoFieldsRef but exposes only the banner
         * int.
         */
        @NativeProxyAnnotation
        @ClassNameAnnotation("android.content.pm.PackageParser$IntentInfo")
        interface IntentInfoBannerRef extends ClassSource {
            @FieldNameAnnotation("banner")
            IntFieldAccessor getBanner();
        }

    }

    /**
     * Namespace for the views of IntentInfo and its per-component subclasses. Each subclass view
     * reads the back reference from a filter to its owning component.
     */
    public interface IntentInfoKindsRef {
        @NativeProxyAnnotation
        @ClassNameAnnotation("android.content.pm.PackageParser$ActivityIntentInfo")
        interface ActivityIntentInfoRef extends ClassSource {
            /**
             * The owning Activity, typed Object since its class is reached only by name;
             * ActivityRef can then read its info.
             */
            @FieldNameAnnotation("activity")
            FieldAccessor<Object> getActivity();
        }

        @NativeProxyAnnotation
        @ClassNameAnnotation("android.content.pm.PackageParser$IntentInfo")
        interface IntentInfoFieldsRef extends ClassSource {
            @FieldNameAnnotation("labelRes")
            IntFieldAccessor getLabelRes();

            @FieldNameAnnotation("nonLocalizedLabel")
            FieldAccessor<CharSequence> getNonLocalizedLabel();

            @FieldNameAnnotation("icon")
            IntFieldAccessor getIcon();

            @FieldNameAnnotation("logo")
            IntFieldAccessor getLogo();

            /**
             * Boolean field read through BooleanFieldAccessor, without boxing.
             */
            @FieldNameAnnotation("hasDefault")
            BooleanFieldAccessor hasDefault();
        }

        @NativeProxyAnnotation
        @ClassNameAnnotation("android.content.pm.PackageParser$ServiceIntentInfo")
        interface ServiceIntentInfoRef extends ClassSource {
            @FieldNameAnnotation("service")
            FieldAccessor<Object> getService();
        }

        @NativeProxyAnnotation
        @ClassNameAnnotation("android.content.pm.PackageParser$ProviderIntentInfo")
        interface ProviderIntentInfoRef extends ClassSource {
            @FieldNameAnnotation("provider")
            FieldAccessor<Object> getProvider();
        }
    }

    /**
     * Signing views: the SigningDetails object, the Package fields that hold it, and a static
     * collectCertificates that takes a boolean where the earlier forms take an int.
     */
    @NativeProxyAnnotation
    @ClassNameAnnotation("android.content.pm.PackageParser")
    public interface SigningRef extends ClassSource {
        @NativeProxyAnnotation
        @ClassNameAnnotation("android.content.pm.PackageParser$SigningDetails")
        interface SigningDetailsRef extends ClassSource {
            @FieldNameAnnotation("signatures")
            FieldAccessor<Signature[]> getSignatures();

            /**
             * Constructor accessor taking Signature[], int, Signature[] and int[], in that order.
             * It builds a new SigningDetails object.
             */
            @StartMethodAnnotation
            @ParamTypesAnnotation({Signature[].class, int.class, Signature[].class, int[].class})
            ConstructorAccessor<Object> invokeSigningMethod();

            /**
             * Static SigningDetails instance, typed Object like every other SigningDetails value
             * here.
             */
            @StaticFieldAnnotation("UNKNOWN")
            StaticFieldAccessor<Object> getUnknownValue();

            @FieldNameAnnotation("pastSigningCertificates")
            FieldAccessor<Signature[]> getPastSigningCertificates();

            @NativeProxyAnnotation
            @ClassNameAnnotation("android.content.pm.PackageParser$SigningDetails$CertCapabilities")
            interface CertCapabilitiesRef extends ClassSource {
                /**
                 * Static int constant; its type fits the int second parameter of checkCapability.
                 */
                @StaticFieldAnnotation("AUTH")
                StaticIntFieldAccessor getAuthCapability();
            }

            /**
             * Instance call: the receiver is one SigningDetails object and the first argument
             * another, for example values read via getSigningDetails.
             */
            @MethodParamsAnnotation({"android.content.pm.PackageParser$SigningDetails", "int"})
            @MethodNameAnnotation("checkCapability")
            InstanceMethodInvoker<Boolean> checkCapability();

            @MethodNameAnnotation("hasPastSigningCertificates")
            InstanceMethodInvoker<Boolean> hasPastSigningCertificates();

            @MethodNameAnnotation("hasSignatures")
            InstanceMethodInvoker<Boolean> hasSignatures();

            /**
             * Takes exactly one SigningDetails argument, on a SigningDetails receiver.
             */
            @MethodParamsAnnotation("android.content.pm.PackageParser$SigningDetails")
            @MethodNameAnnotation("hasAncestorOrSelf")
            InstanceMethodInvoker<Boolean> hasAncestorOrSelf();
        }

        @NativeProxyAnnotation
        @ClassNameAnnotation("android.content.pm.PackageParser$Package")
        interface PackageSigningRef extends ClassSource {
            /**
             * Typed Object; the value is the receiver for the SigningDetailsRef invokers and the
             * signatures accessor.
             */
            @FieldNameAnnotation("mSigningDetails")
            FieldAccessor<Object> getSigningDetails();

            @FieldNameAnnotation("mVersionCodeMajor")
            IntFieldAccessor getVersionCodeMajor();
        }

        /**
         * Third collectCertificates form, differing from the two earlier ones only in the boolean
         * second parameter.
         */
        @MethodParamsAnnotation({"android.content.pm.PackageParser$Package", "boolean"})
        @StaticMethodAnnotation("collectCertificates")
        MethodInvoker<Void> collectCertificates();
    }

    @NativeProxyAnnotation
    @ClassNameAnnotation("android.content.pm.PackageParser")
    public interface PackageParseRef extends ClassSource {
        /**
         * Split-APK fields of a parsed Package: an array of code paths and an int[] of flags.
         */
        @NativeProxyAnnotation
        @ClassNameAnnotation("android.content.pm.PackageParser$Package")
        interface PackageSplitRef extends ClassSource {
            @FieldNameAnnotation("splitCodePaths")
            FieldAccessor<String[]> getSplitCodePaths();

            @FieldNameAnnotation("splitFlags")
            FieldAccessor<int[]> getSplitFlags();

        }

        /**
         * No-argument constructor, unlike ParsePackageRef's String constructor.
         */
        @StartMethodAnnotation
        ConstructorAccessor<Object> newInstance();

        /**
         * Two-parameter parse: the file and an int flags value, with no String or DisplayMetrics.
         */
        @MethodNameAnnotation("parsePackage")
        @ParamTypesAnnotation({File.class, int.class})
        InstanceMethodInvoker<Object> parsePackage();
    }
}
