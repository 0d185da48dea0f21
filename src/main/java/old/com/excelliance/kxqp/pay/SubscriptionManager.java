/*
 * Holds the app's subscription catalogue: fixed groups of monthly, quarterly, yearly and trial
 * product IDs, plus the current-price IDs chosen from a JSON price config and the currency of the
 * first loaded details. getInstance builds one shared instance, whose constructor reads the config
 * and passes it to applyResponseJson. updateSkusByCurrency can then override the current IDs, and
 * setSkuDetails stores the details that findSkuDetail and the get*Detail getters search. The
 * purchase finders walk getAllSkuIds in order, and the format methods turn a details object into a
 * price label.
 */
package old.com.excelliance.kxqp.pay;

import android.content.Context;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import old.com.android.billingclient.api.Purchase;
import old.com.android.billingclient.api.SkuDetails;
import old.com.excelliance.kxqp.model.OrderResponse;
import old.com.google.gson.Gson;
import old.com.addgame.AbTestHelper;
import old.com.app.base.common.config.ConfigReader;

public class SubscriptionManager {

    /**
     * Taken from AbTestHelper at construction and used only for the price-group checks in
     * getRegionSkus and updateSkusByCurrency.
     */
    private final Context context;
    /**
     * Created lazily by getInstance and never replaced, so all callers share its current-price IDs
     * and cached details.
     */
    private static SubscriptionManager instance;

    // ===== 定价 SKU 集合 =====
    public static final List<String> monthlySkus = Arrays.asList(
            "com.tencent.mmm.subs_m_5.99",
            "com.tencent.mmm.subs0",
            "com.tencent.mmm.subs_m_a",
            "com.tencent.mmm.subs_m_b",
            "com.tencent.mmm.subs_m_c",
            "com.tencent.mmm.subs_m_d",
            "com.tencent.mmm.subs_m_aa1",
            "com.tencent.mmm.subs_m_ab1",
            "com.tencent.mmm.subs_m_ah1",
            "com.tencent.mmm.subs_m_ai1"
    );

    public static final List<String> quarterlySkus = Arrays.asList(
            "com.tencent.mmm.subs_q_aa1",
            "com.tencent.mmm.subs_q_ab1",
            "com.tencent.mmm.subs_q_ah1",
            "com.tencent.mmm.subs_q_ai1"
    );

    public static final List<String> yearlySkus = Arrays.asList(
            "com.tencent.mmm.subs_y_59.99",
            "com.tencent.mmm.subs_y_a",
            "com.tencent.mmm.subs_y_b",
            "com.tencent.mmm.subs_y_c",
            "com.tencent.mmm.subs_y_d",
            "com.tencent.mmm.subs_y_9.99",
            "com.tencent.mmm.subs1",
            "com.tencent.mmm.subs_y_aa1",
            "com.tencent.mmm.subs_y_ab1",
            "com.tencent.mmm.subs_y_ah1",
            "com.tencent.mmm.subs_y_ai1"
    );

    /**
     * Only these four IDs count as trial for isTrialSku and group 4 in getSkuGroup; a trial ID
     * taken from config but absent here is not recognised.
     */
    public static final List<String> trialSkus = Arrays.asList(
            "com.tencent.mmm.subs_m_day3",
            "com.tencent.mmm.subs_m_0",
            "com.tencent.mmm.subs_m_day3_ah1",
            "com.tencent.mmm.subs_m_day3_ai1"
    );

    // ===== 当前定价 SKU + 旧 SKU 列表 =====
    private String monthSku, quarterSku, yearSku, trialSku;
    /**
     * The last JSON passed to applyResponseJson, kept so the same string is not parsed and applied
     * twice.
     */
    private String responseJson;
    /**
     * Seeded from monthlySkus by resetDefaults, then extended with config IDs; the old-year list
     * works the same way with yearlySkus.
     */
    private List<String> oldMonthSkus = new ArrayList<>();
    private List<String> oldYearSkus = new ArrayList<>();

    /**
     * Filled by setSkuDetails; findSkuDetail searches only this list.
     */
    private List<SkuDetails> skuDetails = new ArrayList<>();

    private SubscriptionManager() {
        this.context = AbTestHelper.getAppContext();
        String json = ConfigReader.readPriceConfig(context);
        applyResponseJson(json);
    }

    /**
     * Synchronized so two threads calling at once cannot each build an instance and read the
     * config twice.
     */
    public static synchronized SubscriptionManager getInstance() {
        if (instance == null) {
            instance = new SubscriptionManager();
        }
        return instance;
    }

    public void applyResponseJson(String json) {
        // TextUtils.equals treats two nulls as equal, so a repeated null or identical string
        // returns here with nothing reset.
        if (TextUtils.equals(this.responseJson, json)) return;
        this.responseJson = json;
        // Reset runs before parsing, so config values replace defaults instead of piling on top of
        // an earlier config's IDs.
        resetDefaults();
        if (!TextUtils.isEmpty(json)) {
            try {
                // Parses the stored field, which now equals json; any parse or field error is
                // caught below, leaving the defaults from resetDefaults in place.
                OrderResponse response = new Gson().fromJson(responseJson, OrderResponse.class);
                if (!TextUtils.isEmpty(response.monthPrice)) {
                    monthSku = response.monthPrice;
                }
                if (!TextUtils.isEmpty(response.yearPrice)) {
                    yearSku = response.yearPrice;
                }
                // Appends config IDs after the seeded defaults and skips duplicates, e.g. a config
                // listing an ID already in monthlySkus adds nothing.
                if (response.oldMonthPrice != null && !response.oldMonthPrice.isEmpty()) {
                    for (String skuId : response.oldMonthPrice) {
                        if (!oldMonthSkus.contains(skuId)) {
                            oldMonthSkus.add(skuId);
                        }
                    }
                }
                if (response.oldYearPrice != null && !response.oldYearPrice.isEmpty()) {
                    for (String skuId : response.oldYearPrice) {
                        if (!oldYearSkus.contains(skuId)) {
                            oldYearSkus.add(skuId);
                        }
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

        }
    }

    /**
     * 返回 ah1 / ai1 分组对应的 SKU，不属于这两组时返回空列表
     */
    private List<String> getRegionSkus() {
        // If the app context is in neither group, this returns an empty list, and getDisplaySkuIds
        // then shows only the current-price IDs.
        List<String> regionSkus = new ArrayList<>();
        if (AbTestHelper.isInPriceGroupAh(context)) {
            regionSkus.add("com.tencent.mmm.subs_m_ah1");
            regionSkus.add("com.tencent.mmm.subs_q_ah1");
            regionSkus.add("com.tencent.mmm.subs_y_ah1");
            regionSkus.add("com.tencent.mmm.subs_m_day3_ah1");
        } else if (AbTestHelper.isInPriceGroupAi(context)) {
            regionSkus.add("com.tencent.mmm.subs_m_ai1");
            regionSkus.add("com.tencent.mmm.subs_q_ai1");
            regionSkus.add("com.tencent.mmm.subs_y_ai1");
            regionSkus.add("com.tencent.mmm.subs_m_day3_ai1");
        }
        return regionSkus;
    }

    /**
     * 根据第一个 SkuDetails 的币种选择当前定价 SKU
     */
    public void updateSkusByCurrency(List<SkuDetails> skuDetailses) {
        // A null or empty list, or a null first element, leaves all four current IDs unchanged.
        if (skuDetailses == null || skuDetailses.isEmpty()) return;
        SkuDetails first = skuDetailses.get(0);
        if (first == null) return;
        String currencyCode = first.f();
        // For "INR", IDs change only if the context is in group Ah or Ai; otherwise the IDs
        // already set stay as they are.
        if ("INR".equals(currencyCode)) {
            if (AbTestHelper.isInPriceGroupAh(context)) {
                monthSku = "com.tencent.mmm.subs_m_ah1";
                quarterSku = "com.tencent.mmm.subs_q_ah1";
                yearSku = "com.tencent.mmm.subs_y_ah1";
                trialSku = "com.tencent.mmm.subs_m_day3_ah1";
            } else if (AbTestHelper.isInPriceGroupAi(context)) {
                monthSku = "com.tencent.mmm.subs_m_ai1";
                quarterSku = "com.tencent.mmm.subs_q_ai1";
                yearSku = "com.tencent.mmm.subs_y_ai1";
                trialSku = "com.tencent.mmm.subs_m_day3_ai1";
            }
        }else {
            monthSku = "com.tencent.mmm.subs_m_5.99";
            yearSku = "com.tencent.mmm.subs_y_59.99";
            // An empty quarterly ID means no quarterly plan: getDisplaySkuIds leaves it out, and
            // findDetailBySku and findSkuDetail return null for it.
            quarterSku = "";
            trialSku = "com.tencent.mmm.subs_m_day3";
        }
    }

    public void resetDefaults() {
        monthSku = "com.tencent.mmm.subs_m_5.99";
        yearSku = "com.tencent.mmm.subs_y_59.99";
        quarterSku = "";
        trialSku = "com.tencent.mmm.subs_m_day3";
        oldMonthSkus.clear();
        oldMonthSkus.addAll(monthlySkus);
        oldYearSkus.clear();
        oldYearSkus.addAll(yearlySkus);
    }

    /**
     * 获取所有 SKU（含旧 SKU）
     * 配置中的 oldMonthPrice / oldYearPrice 会进入 oldMonthSkus / oldYearSkus
     */
    public List<String> getAllSkuIds() {
        List<String> skuIds = new ArrayList<>();
        // The order sets the priority in findActivePurchase and findAutoRenewPurchase: yearly
        // first, then quarterly, monthly and trial.
        skuIds.addAll(oldYearSkus);
        skuIds.addAll(quarterlySkus);
        skuIds.addAll(oldMonthSkus);
        skuIds.addAll(trialSkus);
        return skuIds;
    }

    /**
     * 获取展示用 SKU 列表（地区 SKU 与当前定价 SKU，已去重）
     */
    public List<String> getDisplaySkuIds() {
        // The set removes overlaps, such as an Ah group ID that is also the current monthSku.
        // HashSet iteration means the returned order is not fixed.
        Set<String> set = new HashSet<>(getRegionSkus());
        set.add(monthSku);
        if (!TextUtils.isEmpty(quarterSku)) {
            set.add(quarterSku);
        }
        set.add(yearSku);
        set.add(trialSku);
        return new ArrayList<>(set);
    }

    public String getMonthSku() {
        return monthSku;
    }

    public String getQuarterSku() {
        return quarterSku;
    }

    public String getYearSku() {
        return yearSku;
    }

    public String getTrialSku() {
        return trialSku;
    }

    public SkuDetails getMonthDetail() {
        return findSkuDetail(monthSku);
    }

    public SkuDetails getYearDetail() {
        return findSkuDetail(yearSku);
    }

    public SkuDetails getQuarterDetail() {
        return findSkuDetail(quarterSku);
    }

    public SkuDetails getTrialDetail() {
        return findSkuDetail(trialSku);
    }

    /**
     * 返回列表中第一个满足 matcher 的 SkuDetails
     */
    private SkuDetails findMatch(List<SkuDetails> skuDetailsList, PurchaseMatcher matcher) {
        if (skuDetailsList == null) {
            return null;
        }
        for (SkuDetails sku : skuDetailsList) {
            if (matcher.matches(sku)) {
                return sku;
            }
        }
        return null;
    }

    interface PurchaseMatcher {
        boolean matches(SkuDetails details);
    }

    public SkuDetails findDetailBySku(List<SkuDetails> skuDetailsList, String sku) {
        if (TextUtils.isEmpty(sku)) {
            return null;
        }
        // A null list makes findMatch return null, and null elements are skipped instead of
        // throwing.
        SkuDetails result = findMatch(skuDetailsList, new PurchaseMatcher() {
            @Override
            public boolean matches(SkuDetails details) {
                return details != null && sku.equals(details.a());
            }
        });
        return result;
    }

    public SkuDetails findSkuDetail(String sku) {
        if (TextUtils.isEmpty(sku)) {
            return null;
        }
        // Unlike findDetailBySku, this loop does not check elements for null; it relies on
        // setSkuDetails never storing a null element.
        for (SkuDetails details : skuDetails) {
            if (sku.equals(details.a())) {
                return details;
            }
        }
        return null;
    }

    public SkuDetails findYearDetail(List<SkuDetails> skuDetailsList) {
        SkuDetails result = findDetailBySku(skuDetailsList, yearSku);
        return result;
    }

    public SkuDetails findMonthDetail(List<SkuDetails> skuDetailsList) {
        SkuDetails result = findDetailBySku(skuDetailsList, monthSku);
        return result;
    }

    public SkuDetails findQuarterDetail(List<SkuDetails> skuDetailsList) {
        SkuDetails result = findDetailBySku(skuDetailsList, quarterSku);
        return result;
    }

    public SkuDetails findTrialDetail(List<SkuDetails> skuDetailsList) {
        SkuDetails result = findDetailBySku(skuDetailsList, trialSku);
        return result;
    }

    public boolean isTrialSku(String sku) {
        return trialSkus.contains(sku);
    }

    /**
     * 格式化价格：USD 时显示 币种+最后一个$起的价格，其他币种显示 币种+价格
     */
    public static String formatPrice(SkuDetails details) {
        if (details != null) {
            String currency = details.f();
            String price = details.d();
            if ("USD".equals(currency) && !TextUtils.isEmpty(price)) {
                // For price "US$5.99", lastIndexOf gives 2, so the result is "USD" + "$5.99" =
                // "USD$5.99".
                int idx = price.lastIndexOf("$");
                if (idx != -1) {
                    return currency + price.substring(idx);
                }
            }
            // Any other currency, or a USD price without "$", is joined as it stands, e.g. "INR" +
            // "₹599.00".
            return currency + price;
        }
        // A fixed placeholder is shown when no details have loaded yet.
        return "USD$*.**";
    }

    /**
     * 格式化价格（币种与价格之间换行）
     * USD: "USD\n$5.99", 其他: "INR\n₹599.00"
     */
    public static String formatPriceMultiline(SkuDetails details) {
        if (details != null) {
            String currency = details.f();
            String price = details.d();
            if ("USD".equals(currency) && !TextUtils.isEmpty(price)) {
                int idx = price.lastIndexOf("$");
                if (idx != -1) {
                    return currency + "\n" + price.substring(idx);
                }
            }
            return currency + "\n" + price;
        }
        return "USD$\n*.**";
    }

    // ===== 购买记录匹配方法 =====

    public Purchase findPurchase(List<Purchase> purchases, String productId) {
        // Returns the first purchase whose a() equals productId; a null list or empty ID returns
        // null.
        if (purchases == null || TextUtils.isEmpty(productId)) {
            return null;
        }
        for (Purchase p : purchases) {
            if (productId.equals(p.a())) {
                return p;
            }
        }
        return null;
    }

    public Purchase findActivePurchase(List<Purchase> purchases) {
        // Each known ID is checked in getAllSkuIds order, so if a yearly and a monthly purchase
        // both qualify, the yearly one is returned.
        for (String sku : getAllSkuIds()) {
            Purchase p = findPurchase(purchases, sku);
            if (p != null && p.c() == 1) {
                return p;
            }
        }
        return null;
    }

    public Purchase findAutoRenewPurchase(List<Purchase> purchases) {
        for (String sku : getAllSkuIds()) {
            Purchase p = findPurchase(purchases, sku);
            // Adds the d() flag to the c() == 1 test that findActivePurchase uses, so this result
            // can be null even when findActivePurchase finds one.
            if (p != null
                    && p.c() == 1
                    && p.d()) {
                return p;
            }
        }
        return null;
    }

    public void setSkuDetails(List<SkuDetails> skuDetailses) {
        // Clears before adding, so the cache holds only the latest list; a null argument throws
        // from addAll after the old entries are gone.
        skuDetails.clear();
        skuDetails.addAll(skuDetailses);
    }

    public void clearSkuDetails() {
        if (!skuDetails.isEmpty()) {
            skuDetails.clear();
        }
    }

    public List<SkuDetails> getSkuDetails() {
        // Returns the internal list itself, so later setSkuDetails or clearSkuDetails calls change
        // what a caller holds.
        return skuDetails;
    }

    /**
     * 获取 SKU 所属的分组类型
     * @return 1=月付, 2=季付, 3=年付, 4=试用, 0=未知
     */
    public int getSkuGroup(String sku) {
        // Checks only the static lists, in month, quarter, year, trial order. An old ID added from
        // config returns 0 unless one of these lists also holds it.
        if (sku == null) return 0;
        if (monthlySkus.contains(sku)) return 1;
        if (quarterlySkus.contains(sku)) return 2;
        if (yearlySkus.contains(sku)) return 3;
        if (trialSkus.contains(sku)) return 4;
        return 0;
    }

}
