/*
 * Shows a coming lesson's courseware: the course name, then one row per file with its name and
 * page count. Both are parsed from the JSON handed in as the response extra, and actionStart is
 * the call that sets that extra.
 */
package com.xy.basics.live.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.xy.basics.R;
import com.xy.basics.main.ParentActivity;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The courseware of a lesson to come: the materials reply of type 0, with its files.
 */
public class MaterialsActivity extends ParentActivity {

    /**
     * response must be the whole reply text, because onCreate reads its result object.
     */
    public static void actionStart(Context context, String response) {
        context.startActivity(new Intent(context, MaterialsActivity.class).putExtra("response", response));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.live_materials);
        // If a JSONException is thrown while reading files, the course name stays as set and the
        // list gets no adapter.
        try {
            JSONObject result = new JSONObject(getIntent().getStringExtra("response")).getJSONObject("result");
            ((TextView) findViewById(R.id.live_materials_course)).setText(result.getString("courseName"));
            JSONArray files = result.getJSONArray("files");
            List<String> rows = new ArrayList<String>();
            for (int i = 0; i < files.length(); i++) {
                // Each row joins the file name, two spaces, the page count and a fixed suffix.
                rows.add(files.getJSONObject(i).getString("name") + "  " + files.getJSONObject(i).getInt("pages") + "\u9875");
            }
            ((ListView) findViewById(R.id.live_materials_files)).setAdapter(new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1, rows));
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public void goBackImage(View view) {
        finish();
    }
}
