/*
 * Lists the notice types from a string-array resource and opens MyInfoMessageActivity for the
 * tapped one, passing its name as MessageTypeName. The row whose name equals the
 * newNoticeCountType extra shows its new-mark view, and every other row hides it.
 */
package com.xy.basics.my;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.xy.basics.R;
import com.xy.basics.main.ParentActivity;

/**
 * The types of notices, the one of the newest unread notice (newNoticeCountType) marked; a type
 * opens its notices.
 */
public class MessageTypesActivity extends ParentActivity {

    /**
     * Kept so the anonymous adapter and listeners below can pass the activity as a Context.
     */
    MessageTypesActivity activity = this;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.myinfo_message_types);
        // May be null when the opener gave no extra; equals then fails for every row, so no type
        // is marked.
        final String newNoticeCountType = getIntent().getStringExtra("newNoticeCountType");
        final String[] types = getResources().getStringArray(R.array.myinfo_message_types);
        ListView list = (ListView) findViewById(R.id.message_types_list);
        list.setAdapter(new ArrayAdapter<String>(activity, R.layout.myinfo_message_types_item, R.id.message_type_name, types) {
            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                View row = super.getView(position, convertView, parent);
                // Set on every call because rows are recycled; INVISIBLE keeps the mark's space,
                // so the names stay aligned.
                row.findViewById(R.id.message_type_new).setVisibility(
                        types[position].equals(newNoticeCountType) ? View.VISIBLE : View.INVISIBLE);
                return row;
            }
        });
        list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(activity, MyInfoMessageActivity.class);
                // The receiving screen uses this name both as its title and as the typeName of its
                // list request.
                intent.putExtra("MessageTypeName", types[position]);
                startActivity(intent);
            }
        });
        findViewById(R.id.exit_my).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }
}
