/*
 * Serves as the app's main screen: a FragmentTabHost with five bottom tabs, each built from a
 * label, an icon and a fragment class. Two values from the "test" preferences file shape its look:
 * "flagcolor" equal to "all" turns the whole window grayscale, and "titlecolor" sets the status
 * bar color. The Back key goes through a two-press exit that uses a static flag reset by a timer.
 * Analytics page tracking is started in onResume and ended in onPause.
 */
package com.dortanex.xrs.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.Paint;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTabHost;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TabHost;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.internal.Utils;

import com.baidu.mobstat.StatService;
import com.dortanex.xrs.R;
import com.dortanex.xrs.application.XRSApplication;
import com.dortanex.xrs.base.BaseStatusBarActivity;
import com.dortanex.xrs.fragment.LocalNewFragment;
import com.dortanex.xrs.fragment.MyselfFragment;
import com.dortanex.xrs.fragment.NewPaperFragment;
import com.dortanex.xrs.fragment.NewsFragment;
import com.dortanex.xrs.fragment.PeoplesLiveFragment;

import java.util.Timer;
import java.util.TimerTask;

public class MainActivity extends BaseStatusBarActivity{

    private static final int REQUEST_CODE = 0x01;
    /**
     * Static, so every instance shares it; a Timer thread resets it 2000 ms after the first Back
     * press.
     */
    private static Boolean isExit = false;
    /**
     * The labels, drawables and fragments arrays are read together by index in init and must keep
     * the same length and order; the tab host only uses each fragment's class.
     */
    private String[] labels = {"新闻","地方","兴视频","直播","我的"};
    private int[] drawables = {R.drawable.tab_news,R.drawable.tab_mark,R.drawable.tab_video,R.drawable.tab_service,R.drawable.tab_myself};
    private Fragment[] fragments = {new NewsFragment(),new LocalNewFragment(),new PeoplesLiveFragment(),new NewPaperFragment(),new MyselfFragment()};

    @SuppressLint("ResourceAsColor")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        XRSApplication.getInstance().addActivity(this);
        setContentView(R.layout.activity_main);
        init();

        // The "test" file holds the display switches; a missing "flagcolor" gives "" and leaves
        // colors unchanged.
        SharedPreferences s = getSharedPreferences("test", MODE_PRIVATE);
        String flag = s.getString("flagcolor", "");

        // 整体灰度显示
        if(flag!=null&&flag.equals("all")){
            Paint paint = new Paint();
            ColorMatrix cm = new ColorMatrix();
            // A saturation of 0 maps every color to gray; set as the paint of a hardware layer on
            // the decor view, it grays the whole window, tabs included.
            cm.setSaturation(0);
            ColorMatrixColorFilter f = new ColorMatrixColorFilter(cm);
            paint.setColorFilter(f);
            getWindow().getDecorView().setLayerType(View.LAYER_TYPE_HARDWARE, paint);
        }


    }

    @Override
    protected int getStatusBarColor() {
        SharedPreferences s = getSharedPreferences("test", MODE_PRIVATE);
        String color = s.getString("titlecolor", "");
        // parseColor throws IllegalArgumentException when "titlecolor" is missing or is not a
        // color string, so it must be stored before this screen starts.
        return Color.parseColor(color);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putInt("page",1);
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
    }

    //初始化
    public void init(){
        FragmentTabHost mTabHost = (FragmentTabHost)findViewById(android.R.id.tabhost);
        // setup must come before any addTab; tab content goes into R.id.real_content.
        mTabHost.setup(this,getSupportFragmentManager(),R.id.real_content);
        Intent ientTo = getIntent();
        int id = ientTo.getIntExtra("id",0);
        // The extra defaults to 0; only id 1 puts a NewsFragment into the content area and adds it
        // to the back stack.
        if (id==1) {
            getSupportFragmentManager().beginTransaction().replace(R.id.real_content,new NewsFragment()).addToBackStack(null).commit();
        }
        for (int i=0;i<fragments.length;i++){
            TabHost.TabSpec tabSpec = mTabHost.newTabSpec(labels[i]);
            tabSpec.setIndicator(getItem(labels[i],drawables[i],this));
            mTabHost.addTab(tabSpec,fragments[i].getClass(),null);
        }

        // Removes the divider drawn between tab indicators.
        mTabHost.getTabWidget().setDividerDrawable(null);
    }

    private View getItem(String label, int icon, Context context) {
        LayoutInflater inflater = getLayoutInflater();
        LayoutInflater from = LayoutInflater.from(context);
        // Inflated with no parent, so the tab widget supplies the layout parameters when it adds
        // the view.
        View view = from.inflate(R.layout.item,null);
        ImageView imageView = (ImageView) view.findViewById(R.id.icon);
        imageView.setImageResource(icon);
        TextView textView = (TextView) view.findViewById(R.id.label);
        textView.setText(label);
        return view;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        switch (keyCode){
            case KeyEvent.KEYCODE_BACK:
                exitBy2Click();
                break;
        }
        // Returns false for every key, reporting the event as not consumed, even after
        // exitBy2Click has run.
        return false;
    }

    private void exitBy2Click(){
        // The first press sets the flag and shows a toast; a second press within 2000 ms finishes
        // the activity. The timer cancels itself after it runs so its thread ends.
        if (!isExit) {
            isExit = true;
            Toast.makeText(this, "再按一次退出程序", Toast.LENGTH_SHORT).show();
            TimerTask task;
            final Timer tExit = new Timer();
            task = new TimerTask() {
                @Override
                public void run() {
                    isExit = false;
                    tExit.cancel();
                }
            };
            tExit.schedule(task, 2000);
        } else {
            finish();
        }
    }

    private void openLocationPermission(){
        // On API 29 and above the request also asks for background location; both branches use
        // request code 101.
        if(Build.VERSION.SDK_INT >= 29){
            ActivityCompat.requestPermissions(MainActivity.this,Utils.arrayOf("android.permission.ACCESS_COARSE_LOCATION","android.permission.ACCESS_BACKGROUND_LOCATION","android.permission-group.LOCATION"),101);
        }else{
            ActivityCompat.requestPermissions(MainActivity.this,Utils.arrayOf("android.permission.ACCESS_COARSE_LOCATION"),101);
        }
    }
    /**
     * 百度统计，手机开始页面
     */
    @Override
    public void onResume() {
        super.onResume();
        StatService.onPageStart(this, "MainActivity");
    }

    /**
     * 百度统计，手机结束页面
     */
    @Override
    public void onPause() {
        super.onPause();
        StatService.onPageEnd(this, "MainActivity");
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The activity is passed back to the application object only after the framework's own
        // onDestroy has run.
        XRSApplication.getInstance().exit(this);
    }
}
