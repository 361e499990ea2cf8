/*
 * Shows a splash screen with one randomly picked stored feed headline, prefixed by its site name,
 * while a background task fetches a key from the server's api/AdmobKey endpoint and saves it into
 * Settings. When that task ends, whether or not the fetch succeeded, onPostExecute opens the
 * compact or the full main screen according to the saved layout setting and finishes this
 * activity. Settings and DatabaseHelper are created in onCreate before the task starts, and the
 * task's callbacks rely on them.
 */
package com.fenrivik.hrvatska.vijesti;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.fenrivik.hrvatska.vijesti.Model.FeedData;
import com.fenrivik.hrvatska.vijesti.Model.Utitlites;
import com.fenrivik.hrvatska.vijesti.database.DatabaseHelper;
import com.fenrivik.hrvatska.vijesti.util.Utils;

import java.net.HttpURLConnection;
import java.net.URL;
import java.util.List;
import java.util.Random;

public class SplashScreenActivity extends AppCompatActivity {
    DatabaseHelper databaseHelper;
    Settings settings;
    Activity activity;
    long loadTime=0;
    static boolean startFromFinestWebView;
    String earned,now_playing;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splashscreen);
        try{
            activity=this;
            databaseHelper=new DatabaseHelper(this);
            settings=new Settings(this);

            List<FeedData> list=databaseHelper.getFeedForSplashScreen();
            Random rand=new Random();
            // Random.nextInt throws for a bound of 0, so the bound is clamped to 1; with an empty
            // list the index is 0 and never used. For example, 5 feeds give an index from 0 to 4.
            int luckyNumber=rand.nextInt(Math.max(list.size(),1));
            // With no stored feeds, no headline is shown and the splash still moves on.
            if (!list.isEmpty()){
                FeedData feedData=list.get(luckyNumber);

                String siteName=databaseHelper.getSiteByID(feedData.getSiteID()).GetSiteName();
                // A site without a stored name falls back to the fixed label, so the headline
                // reads like "[Hot Trend] title".
                if (siteName==null){
                    siteName="Hot Trend";
                }
                String instructionText="["+siteName+"] "+feedData.getTitle();


                TextView textView=findViewById(R.id.txtInstructionText);
                textView.setText(instructionText);
                // The headline is drawn 5 units larger than the user's chosen text size, so a
                // setting of 14 shows it at 19.
                int textSize=settings.getTextSize()+5;
                textView.setTextSize(textSize);
            }
            loadTime=settings.getAdMobCheckDate();
            LinearLayout instructionLayout=findViewById(R.id.instructionLayout);

            // Fetch the AdMob key from the server, then move on to the main screen
            new BackgroundTaskAsyncCoroutine<String, Integer, String>(){
                @Override
                public void onPreExecute() {
                    super.onPreExecute();
                }

                @Override
                public void onPostExecute(String result) {
                    super.onPostExecute(result);
                    // The fetched result is not used here; a layout setting of 0 opens
                    // CompactSiteActivity and any other value opens MainActivity.
                    Class className = (settings.getFullLayout() == 0 ? CompactSiteActivity.class : MainActivity.class);
                    Intent intent = new Intent(SplashScreenActivity.this, className);
                    Utils.CustomStartActivity(activity,intent);
                    if (!startFromFinestWebView){
                        Log.i("AAA", "startFromFinestWebView ==finish()==onPostExecute");
                    }
                    finish();
                }

                @Override
                public String doInBackground(String... params) {
                    // On any failure the exception is logged and the empty string is returned, so
                    // the splash still moves on; the key is saved only after the whole response
                    // body has been read.
                    String stringResult = "";
                    try {
                        URL url = new URL(params[0]);
                        HttpURLConnection conn = (HttpURLConnection) url.openConnection();
                        conn.connect();
                        stringResult = Utitlites.convertStreamToString(conn.getInputStream());
                        settings.setInterestial_admob_unit_idKey(stringResult);
                        // After a successful fetch this delays onPostExecute by one second,
                        // keeping the splash on screen that long; a failed fetch skips the pause.
                        Thread.sleep(1000);
                        Log.i("AAA","Thread.sleep(1000);");
                    } catch (Exception e) {
                        Log.e("MY_APP_TAG_ERROR",e.getMessage());
                    }
                    return stringResult;
                }
            }.execute(String.format("%1$s%2$s",getResources().getString(R.string.base_url),"api/AdmobKey"));
        }
        catch (Exception e) {
            Log.e("MY_APP_TAG_ERROR",e.getMessage());
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

}
