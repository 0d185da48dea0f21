/*
 * List adapter that shows one row per share platform name from ShareConfig and hands clicks to a
 * share executor created by reflection. Each row's layout, views, label and icon are found by
 * resource name at runtime. A row is enabled only when the matching app has a launch intent or
 * when the name is "ad_about". A click runs the executor with the row's platform name and then
 * calls the listener's hidden method.
 */
package old.com.addgame;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import old.com.nineoldandroids.view.ViewHelper;
import old.com.app.main.addgame.ui.FontHelper;

public class ShareAdapter extends BaseAdapter implements View.OnClickListener, View.OnFocusChangeListener {
    private final Context context;
    /**
     * Platform names; each one is also the name of a string resource and, with a "logo_" prefix,
     * the name of a drawable.
     */
    private String[] datas;
    /**
     * Scratch value reused for every resource lookup in getView rather than tied to one resource.
     */
    private int resId;
    private ShareListener listener;
    /**
     * Stored as each row's tag; onClick reads platname from it.
     */
    public static class ViewHolder {
        public ImageView logoImageView;
        public TextView nameTextView;
        public String platname;
        public Integer position;
       }

    public ShareAdapter(Context context) {
        this(context, null);
    }

    public ShareAdapter(Context context, ShareListener listener) {
        this.context = context;
        datas = ShareConfig.getNames(context);
        this.listener = listener;
    }


    @Override
    public int getCount() {
        return datas!=null?datas.length:0;
    }

    @Override
    public Object getItem(int position) {
        return datas[position];
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder = null;
        if (convertView == null) {
            //获取列布局
            resId = context.getResources().getIdentifier("ly_set_item", "layout", context.getPackageName());
            convertView = LayoutInflater.from(context).inflate(context.getResources().getLayout(resId), null);

            viewHolder = new ViewHolder();

            //获取分享图标
            resId=context.getResources().getIdentifier("iv_app_ic", "id", context.getPackageName());
            viewHolder.logoImageView = (ImageView) convertView.findViewById(resId);

            //获取分享文字
            resId=context.getResources().getIdentifier("tx_label", "id", context.getPackageName());
            viewHolder.nameTextView = (TextView) convertView.findViewById(resId);
            viewHolder.nameTextView.setTypeface(FontHelper.getTypeface(context));

            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        // Position and name are rewritten on every call because a recycled row still holds the
        // values of the item it showed before.
        viewHolder.position = position;
        viewHolder.platname = datas[position];


        //设置分享文字
        resId = context.getResources().getIdentifier(datas[position],"string", context.getPackageName());
        viewHolder.nameTextView.setText(context.getResources().getString(resId));

        //设置分享图标
        resId = context.getResources().getIdentifier("logo_"+datas[position],"drawable", context.getPackageName());
        // The icon is set only when a drawable with that name exists.
        if(resId!=0) {
            viewHolder.logoImageView.setBackgroundDrawable(context.getResources().getDrawable(resId));
        }

        boolean isplay = false;
        String packageName = null;
        // Each known platform name maps to the package whose launch intent decides whether the row
        // is enabled; two names share one package, and unknown names leave packageName null.
        if ("googleplus".equalsIgnoreCase(viewHolder.platname)) {
            isplay = false; //默认
            packageName = "com.google.android.apps.plus";
        } else if ("facebook".equalsIgnoreCase(viewHolder.platname)) {
            isplay = false;
            packageName = "com.facebook.katana";
        } else if ("wechat".equalsIgnoreCase(viewHolder.platname)) {
            isplay = false;
            packageName = "com.tencent.mm";
        } else if ("wechatmoments".equalsIgnoreCase(viewHolder.platname)) {
            isplay = false;
            packageName = "com.tencent.mm";
        } else if ("qq".equalsIgnoreCase(viewHolder.platname)) {
            isplay = false;
            packageName = "com.tencent.mobileqq";
        } else if ("ad_about".equalsIgnoreCase(viewHolder.platname)) {
            isplay = true;
        }
        // Enabled rows get the click and focus listeners at full opacity; other rows are dimmed to
        // half opacity and disabled, so they take no clicks.
        if (isplay || isAppInstalled(packageName)) {
            convertView.setOnClickListener(this);
            convertView.setOnFocusChangeListener(this);
            ViewHelper.setAlpha(convertView, 1f);
            convertView.setEnabled(true);
        } else {
            ViewHelper.setAlpha(convertView, 0.5f); //设置布局透明度
            convertView.setEnabled(false);
        }
        return convertView;
    }



    private Object shareExecutor;

    @Override
    public void onClick(View v) {
        // The executor is built once and reused; if creation fails the field stays null, and the
        // next click tries again.
        if(shareExecutor ==null){
            if(ReflectUtil.classLoader ==null){
                // The application's class loader becomes the shared loader only when none has been
                // set before.
                ReflectUtil.classLoader = context.getApplicationContext().getClassLoader();
            }
            shareExecutor = ReflectUtil.createInstance(Context.class, context, "com.excelliance.kxqp.share.exec.ShareExcute");
            if(shareExecutor ==null){
                return;
            }
        }
        ViewHolder holder=(ViewHolder)v.getTag();
        // The platform name is passed as the String argument of the executor's method; its result
        // is not used here.
        String result = (String) ReflectUtil.invokeMethod(String.class, holder.platname, "execushare", shareExecutor);
        Log.e("Tongjisdk", holder.platname);
        String strings[] = {"facebook", "twitter"};
        if (listener != null){
            listener.hidden();
        }
        for (int i = 0; i < strings.length; i++) {
            if (strings[i].equals(holder.platname)) {
            }
        }
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        ViewHolder viewHolder=(ViewHolder)v.getTag();
    }

    /**
     * 判断app是否在安装
     */
    private boolean isAppInstalled(String packageName) {
        final PackageManager packageManager = context.getPackageManager();// 获取packagemanager
        boolean flag = false;
        try {
            // A package without a launch intent counts as not installed, and any exception also
            // gives false.
            Intent launchIntent = packageManager.getLaunchIntentForPackage(packageName);
            if(launchIntent != null){
                flag = true;
            }
        } catch (Exception e) {
        }
        return flag;
    }


}
