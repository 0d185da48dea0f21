/*
 * Fluent builder for one statistics bean, used in the order create, initBean, any with-setters,
 * then send or sendImmediately. The setters do nothing until initBean has made the bean, and both
 * send methods return without uploading if the context or the bean is missing. Uploads run through
 * ThreadUtil.execute, where prepare runs first; forbidden beans are logged and dropped, and the
 * rest go to StatisticsManager through its normal or its immediate upload.
 */
package old.com.addgame;

import android.content.Context;

import old.com.excelliance.staticslio.StatisticsManager;
import old.com.excelliance.staticslio.beans.StatisticBean;

/**   
 * <p>Title: StatisticBuilder.java</p>  
 * <p>Description: 构建器，流式构建</p>  
 */
public class StatisticBuilder {

    private StatisticBean bean;

    /**
     * Private, so instances come only from create.
     */
    private StatisticBuilder() {
    }

    public static StatisticBuilder create() {
        return new StatisticBuilder();
    }

    /**
     * 初始化StatisticBean对象
     */
    public StatisticBuilder initBean() {
        // Calling this again replaces the bean and discards the values set before.
        bean = new StatisticBean();
        return this;
    }

    public StatisticBuilder withPriKey1(int priKey1) {
        if (bean != null) {
            bean.setPriKey1(priKey1);
        }
        return this;
    }

    public StatisticBuilder withPriKey2(int priKey2) {
        if (bean != null) {
            bean.setPriKey2(priKey2);
        }
        return this;
    }

    public StatisticBuilder withPriKey3(int priKey3) {
        if (bean != null) {
            bean.setPriKey3(priKey3);
        }
        return this;
    }
    
    public StatisticBuilder withPriKey4(int priKey4) {
        if (bean != null) {
            bean.setPriKey4(priKey4);
        }
        return this;
    }

    public StatisticBuilder withIntKey0() {
        if (bean != null) {
            // Always stores 1, because the method takes no value.
            bean.setIntKey0(1);
        }
        return this;
    }

    public StatisticBuilder withLongKey1(long longKey1) {
        if (bean != null) {
            bean.setLongKey1(longKey1);
        }
        return this;
    }

    public StatisticBuilder withStringKey1(String stringKey) {
        if (bean != null) {
            bean.setStringKey1(stringKey);
        }
        return this;
    }

    public StatisticBuilder withStringKey2(String stringKey) {
        if (bean != null) {
            bean.setStringKey2(stringKey);
        }
        return this;
    }

    /**
     * 配置描述
     */
    public StatisticBuilder withDescription(String description) {
        if (bean != null)
            bean.description = description;
        return this;
    }

    /**
     * 进行构建
     */
    public void send(final Context context) {
        if(context == null) {
            return;
        }
        
        if(bean == null) {
            return;
        }
        ThreadUtil.execute(new Runnable() {
            @Override
            public void run() {
                // The task reads the bean field when it runs, so an initBean call on this builder
                // before then changes which bean is uploaded.
                StatisticBuilder.this.prepare(StatisticBuilder.this.bean);
                if (StatisticBuilder.this.bean.isForbid()) {
                    LogHelper.DebugLog.info("StatisticBean",
                            "StatisticBean isForbid " + StatisticBuilder.this.bean.description);
                    return;
                }
                StatisticsManager manager = StatisticsManager.getInstance(context);
                if (manager != null) {
                    // Apart from logging, the two send paths differ only in calling uploadBean
                    // here and uploadBeanImmediate in sendImmediately.
                    manager.uploadBean(bean);
                }
            }
        });
    }

    /**
     * 进行构建
     */
    public void sendImmediately(final Context context) {
        LogHelper.DebugLog.debug("StatisticsBuilder", "buildImmediate ");
        // Both checks run on the calling thread, so nothing is queued when the context or the bean
        // is missing.
        if(context == null) {
            return;
        }
        
        if(bean == null) {
            return;
        }
        ThreadUtil.execute(new Runnable() {
            @Override
            public void run() {
                StatisticBuilder.this.prepare(StatisticBuilder.this.bean);
                if (StatisticBuilder.this.bean.isForbid()) {
                    LogHelper.DebugLog.info("StatisticsBuilder",
                            "StatisticBean isForbid " + StatisticBuilder.this.bean.description);
                    return;
                }
                LogHelper.DebugLog.debug("StatisticsBuilder", "buildImmediate: start");
                StatisticsManager manager = StatisticsManager.getInstance(context);
                if (manager != null) {
                    manager.uploadBeanImmediate(bean);
                }
            }
        });
    }

    // Hook run before each upload; makes no changes to the bean here.
    public void prepare(StatisticBean bean) {
    }

}
