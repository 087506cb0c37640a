package com.soltator.activities;

import android.content.Intent;
import android.os.Bundle;

import java.io.File;

import listeners.TaskCallback;
import tasks.DemoImageTask;

import soltator.web.app.R;

/**
 * Tells what the wine list scanner does; the example button runs a scan of the demo wine list, as
 * the scanner's showcase does.
 */
public class AboutWineListScannerActivity extends BaseActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_about_wine_list_scanner);
        findViewById(R.id.show_example).setOnClickListener(v -> {
            final File demoImage = new File(getCacheDir(), "demoWinelistFull.jpg");
            new DemoImageTask(this, new TaskCallback() {
                @Override
                public final void onComplete() {
                    Intent intent = new Intent(AboutWineListScannerActivity.this, ScanningWineListImageActivity.class);
                    intent.putExtra("from", "AboutWineListScannerActivity");
                    intent.putExtra("high_res_image", demoImage);
                    startActivity(intent);
                }
            }).execute(demoImage);
        });
    }
}
