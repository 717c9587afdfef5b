/*
 * Hosts a game screen inside a fragment. onCreate sets the layout and title bar. On Android M and
 * later it then checks the record-audio permission and either requests it or adds the fragment
 * straight away; below M it adds the fragment at once. The permission answer arrives in
 * onRequestPermissionsResult, which adds the fragment on grant, or shows a toast and closes the
 * screen on denial. surfaceFragment is the shared state: initFragment fills it, and onBackPressed
 * reads it to ignore Back while the fragment reports an active countdown.
 */
package cn.fenvonix.westore.ui.game.noodles;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import cn.fenvonix.westore.R;

public class NoodlesGameActivity extends FragmentActivity {

    /**
     * Request code matched in onRequestPermissionsResult to tell this activity's record-audio
     * request apart from others; any other code goes to the superclass.
     */
    public static final int REQUEST_CODE_RECORD_AUDIO = 123;

    /**
     * Set by initFragment and read by onBackPressed; it stays null while the permission answer is
     * pending, so Back then finishes the activity normally.
     */
    public Fragment surfaceFragment;

    /**
     * 初始化titleBar
     */
    private void initTitleBar() {
        TextView title = (TextView) findViewById(R.id.title);
        // INVISIBLE hides the right-hand title text but keeps its space in the layout.
        findViewById(R.id.titlebar_text_right).setVisibility(View.INVISIBLE);
        title.setText("吃面啦");
        findViewById(R.id.back).setOnClickListener(
                new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        finish();
                    }
                }
        );
    }

    /**
     * 初始化fragment
     */
    private void initFragment() {
        // Looks up the container first, so a fragment the fragment manager restored after
        // recreation is reused instead of a second one being added on top.
        surfaceFragment = getSupportFragmentManager().findFragmentById(R.id.fragmentContainer);
        if (surfaceFragment == null) {
            // Create the fragment
            surfaceFragment = new SurfaceFragment8();
            addFragment(getSupportFragmentManager(), surfaceFragment, R.id.fragmentContainer);
        }
    }

    /**
     * Add a fragment to the view.
     *
     * @param fragmentManager the fragment manager
     * @param fragment        the fragment
     * @param containerId     the resource ID to add the fragment
     */
    private void addFragment(@NonNull FragmentManager fragmentManager,
                             @NonNull Fragment fragment, int containerId) {
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        transaction.add(containerId, fragment);
        // commit() schedules the transaction, so the fragment is not yet attached when this method
        // returns.
        transaction.commit();
    }

    /**
     * 启动当前界面
     *
     * @param context 上下文
     */
    public static void start(Context context) {
        Intent intent = new Intent(context, NoodlesGameActivity.class);
        // Only an Activity context has a launching intent; its "trace_number" extra is forwarded
        // only when present and non-empty, otherwise the new intent has no such extra.
        if (context instanceof Activity) {
            Intent contextIntent = ((Activity) context).getIntent();
            if (contextIntent != null) {
                String traceNumber = contextIntent.getStringExtra("trace_number");
                if (!TextUtils.isEmpty(traceNumber)) {
                    intent.putExtra("trace_number", traceNumber);
                }
            }
        }
        context.startActivity(intent);
    }

    /**
     * @see android.app.Activity#onRequestPermissionsResult(int, String[], int[])
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions,
                                           @NonNull int[] grantResults) {
        switch (requestCode) {
            case REQUEST_CODE_RECORD_AUDIO:
                // An empty grantResults array fails this check and is handled like a denial.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    // Permission granted, load the game fragment
                    initFragment();
                } else {
                    // Explain to the user that the feature is unavailable
                    Toast.makeText(this, "需要开启录音权限，才可以玩游戏",
                            Toast.LENGTH_LONG).show();
                    // The fragment was never added in this branch, so closing leaves no empty game
                    // screen behind.
                    finish();
                }
                return;
            default:
                super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

    /**
     * 按返回按钮的操作
     */
    @Override
    public void onBackPressed() {
        // Back is swallowed while the countdown is active; the cast holds for the SurfaceFragment8
        // that initFragment creates.
        if (surfaceFragment == null || !((SurfaceFragment8) surfaceFragment).isCountdownActive()) {
            super.onBackPressed();
        }
    }

    /**
     * @see android.app.Activity#onCreate(Bundle)
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_noodles_game);
        initTitleBar();
        // Runtime permission requests exist only from Android M; older versions skip the check and
        // add the fragment directly.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.M) {
            if (ContextCompat.checkSelfPermission(this, Manifest.permission.RECORD_AUDIO)
                    != PackageManager.PERMISSION_GRANTED) {
                // The fragment is not added here; it waits for onRequestPermissionsResult with
                // REQUEST_CODE_RECORD_AUDIO.
                ActivityCompat.requestPermissions(this,
                        new String[]{Manifest.permission.RECORD_AUDIO}, REQUEST_CODE_RECORD_AUDIO);
            } else {
                initFragment();
            }
        } else {
            initFragment();
        }
    }
}
