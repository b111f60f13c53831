/*
 * Runs a text search against the backend and lists the matching channels and programmes, with ad
 * entries mixed in. onCreate finds the views, hands the items list to a ResultsAdapter and sends
 * both the keyboard's search action and the search button to do_search. do_search rejects empty
 * input, shows a blocking dialog and a spinner, and enqueues a Retrofit search call. Its callback
 * rebuilds items as a header, the channel rows, a second header and the programme rows, then
 * refreshes the adapter. The dialog is dismissed by the callback, or by onDestroy if the screen
 * closes first.
 */
package com.dratalor.bangladesh;

import android.app.Activity;
import android.app.ProgressDialog;
import android.os.Bundle;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import com.dratalor.bangladesh.adapter.ResultsAdapter;
import com.dratalor.bangladesh.api.ApiClient;
import com.dratalor.bangladesh.api.ApiService;
import com.dratalor.bangladesh.api.ApiUtils;
import com.dratalor.bangladesh.api.model.response.SearchResponse;
import com.dratalor.bangladesh.data.AbstractData;
import com.dratalor.bangladesh.data.AppData;
import com.dratalor.bangladesh.guide.entity.model.Channel;
import com.dratalor.bangladesh.guide.entity.model.Programme;

import java.util.ArrayList;
import java.util.List;

public class SearchActivity extends BaseActivity {

    EditText searchInput;
    ImageView searchButton;
    ImageView backButton;

    ProgressDialog progressDialog;
    ProgressBar progressBar;
    ApiService searchService;
    String query;

    List<Channel> channels;
    List<Programme> programmes;

    private RecyclerView recyclerView;
    private ResultsAdapter adapter;
    /**
     * Raw list of AbstractData entries given to the adapter in onCreate; each search clears and
     * refills this same object rather than replacing it.
     */
    ArrayList items = new ArrayList<>();

    /**
     * Called with the view that started the search (the EditText from the keyboard action, the
     * search ImageView from a click); its window token is used to hide the keyboard.
     */
    public void do_search(View v) {
        // Only an exactly empty string is rejected; a query of spaces is still sent.
        if(searchInput.getText().toString().equals("")) {
            Toast.makeText(getApplicationContext(), "Please insert something you want to search", Toast.LENGTH_SHORT).show();
        } else {
            // A fresh dialog is made for each search; it cannot be cancelled, so the user waits
            // for the callback to close it.
            progressDialog = new ProgressDialog(SearchActivity.this, R.style.dialogColor);
            progressDialog.setCancelable(false);
            progressDialog.setCanceledOnTouchOutside(false);
            progressDialog.setTitle("Please Wait");
            progressDialog.setMessage("Loading");
            progressDialog.show();

            progressBar.setVisibility(View.VISIBLE);
            // Hidden while the request runs and shown again in both callbacks.
            searchButton.setVisibility(View.GONE);

            InputMethodManager imm = (InputMethodManager) getSystemService(Activity.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(v.getWindowToken(), 0);

            query = searchInput.getText().toString();
            // A new service is built from the default client on each search; the query goes out
            // with the API key and user agent.
            searchService = ApiClient.getDefaultClient().create(ApiService.class);
            searchService.search(
                    ApiUtils.getApiKey(),
                    ApiUtils.getUserAgent(SearchActivity.this),
                    query
            ).enqueue(new Callback<SearchResponse>() {
                @Override
                public void onResponse(Call<SearchResponse> call, Response<SearchResponse> response) {
                    // Loading UI is reset before the status is checked, so it clears on success
                    // and on error alike.
                    progressDialog.dismiss();
                    progressBar.setVisibility(View.GONE);
                    searchButton.setVisibility(View.VISIBLE);
                    // Only a 200 counts as success; any other code shows a toast and closes the
                    // screen.
                    if(response.code() == 200) {
                        // Returns to the top so that new results are not shown at the previous
                        // search's scroll offset.
                        recyclerView.scrollToPosition(0);
                        SearchResponse.SearchData searchData = response.body().getData();
                        channels = searchData.getChannels();
                        programmes = searchData.getProgrammes();

                        items.clear();

                        // One counter runs through both sections, so ad spacing carries over from
                        // channels to programmes.
                        int i = 0;

                        AbstractData title1 = new AbstractData();
                        title1.dataType = AbstractData.type.INDICATOR;
                        title1.title = "Channels";
                        items.add(title1);
                        for(Channel channel: channels) {
                            AbstractData item = new AbstractData();
                            item.dataType = AbstractData.type.CHANNEL;
                            item.channel = channel;
                            // With adInterval 5, i becomes 5 after the fifth channel (index 4), so
                            // an ad entry is added just before it; later ads go before indexes 9,
                            // 14 and so on.
                            item.index = i;
                            i++;
                            // an ad slot every adInterval entries
                            if(i%AppData.adInterval==0 && i!=0) {
                                AbstractData ads = new AbstractData();
                                ads.dataType = AbstractData.type.ADS;
                                items.add(ads);
                            }
                            items.add(item);
                        }

                        // Both headers are added even when their section has no results.
                        AbstractData title2 = new AbstractData();
                        title2.dataType = AbstractData.type.INDICATOR;
                        title2.title = "Programme";
                        items.add(title2);
                        for(Programme programme: programmes) {
                            AbstractData item = new AbstractData();
                            item.dataType = AbstractData.type.PROGRAMME;
                            item.programme = programme;
                            item.index = i;
                            i++;
                            if(i%AppData.adInterval==0 && i!=0) {
                                AbstractData ads = new AbstractData();
                                ads.dataType = AbstractData.type.ADS;
                                items.add(ads);
                            }
                            items.add(item);
                        }

                        // Called once after the whole list is rebuilt.
                        adapter.refresh();
                    } else {
                        Toast.makeText(getApplicationContext(), "error loading data", Toast.LENGTH_SHORT).show();
                        finish();
                    }
                }

                @Override
                public void onFailure(Call<SearchResponse> call, Throwable t) {
                    // Unlike a non-200 reply, a network failure keeps the screen open so the user
                    // can search again.
                    progressDialog.dismiss();
                    progressBar.setVisibility(View.GONE);
                    searchButton.setVisibility(View.VISIBLE);
                    Toast.makeText(getApplicationContext(), "error loading data", Toast.LENGTH_SHORT).show();
                }
            });
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        // Counted before super.onCreate; BaseActivity.onDestroy decrements it.
        AppData.activityCount++;
        AppData.userLeftApp = false;

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search);

        progressBar = findViewById(R.id.pbSearch);
        searchInput = findViewById(R.id.edtSearch);
        searchButton = findViewById(R.id.imgSearch);
        backButton = findViewById(R.id.imgBack);
        recyclerView = findViewById(R.id.recycler_view);

        recyclerView.setLayoutManager(new LinearLayoutManager(getApplicationContext()));
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        adapter = new ResultsAdapter(SearchActivity.this,getApplicationContext(), items);
        recyclerView.setAdapter(adapter);

        // Returns true only for IME_ACTION_SEARCH, so other editor actions keep their default
        // handling.
        searchInput.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                boolean handled = false;
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    do_search(v);
                    handled = true;
                }
                return handled;
            }
        });
        searchButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                do_search(v);
            }
        });
        // Acts the same as the system back key.
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
    }

    @Override
    protected void onDestroy() {
        // A search still on its way must not leave its dialog on a destroyed screen; dismissing it
        // again in the late callback does nothing.
        if (progressDialog != null) progressDialog.dismiss();
        super.onDestroy();
    }
}
