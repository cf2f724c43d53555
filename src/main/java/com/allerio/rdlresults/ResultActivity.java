package com.allerio.rdlresults;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.widget.ListView;
import android.widget.Toast;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonArrayRequest;
import com.android.volley.toolbox.Volley;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

public class ResultActivity extends AppCompatActivity {
    private List<GameModel> list = new ArrayList<>();
    private GameModelAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_result);
        setTitle(getIntent().getStringExtra("name"));

        adapter = new GameModelAdapter(this, R.layout.list_item, list);
        ListView listView = (ListView) findViewById(R.id.list_results);
        listView.setAdapter(adapter);

        JsonArrayRequest request = new JsonArrayRequest(
                "http://results.example/api/getgame?game=" + getIntent().getStringExtra("game"),
                new Response.Listener<JSONArray>() {
                    @Override
                    public void onResponse(JSONArray res) {
                        try {
                            for (int i = 0; i < res.length(); i++) {
                                JSONObject result = res.getJSONObject(i);
                                list.add(new GameModel(result.getString("time"), result.getString("number")));
                            }
                        } catch (JSONException ex) {
                            ex.printStackTrace();
                        }
                        adapter.notifyDataSetChanged();
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                error.printStackTrace();
                Toast.makeText(ResultActivity.this, R.string.results_error, Toast.LENGTH_LONG).show();
            }
        });
        Volley.newRequestQueue(this).add(request);
    }
}
