/*
 * Runs the product search screen, where the user can type a keyword, pick a suggestion, speak, or
 * tap an earlier search. Each path that runs a full search first checks connectivity. It then adds
 * the term to the saved history and shows that history deduplicated and sorted by name. Finally it
 * calls Do_Search, which sends the field's text as the keyword and fills the product grid. Each
 * text change also calls Autocomplte_search, which fills the drop-down with suggestions. After
 * each response, the shared searcharray field decides whether the grid or the history panel is
 * visible.
 */
package com.CYROMEX.Client.GCShopee.Activity;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.os.Bundle;
import android.speech.RecognizerIntent;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.KeyEvent;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.AutoCompleteTextView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.SearchView;
import androidx.appcompat.widget.Toolbar;

import com.CYROMEX.Client.GCShopee.Adapter.Autocomplete_Adapter;
import com.CYROMEX.Client.GCShopee.Adapter.Product_SearchHistory_Adapter;
import com.CYROMEX.Client.GCShopee.Adapter.SearchResult_Adapter;
import com.CYROMEX.Client.GCShopee.Model.autosearch.AutoSearch;
import com.CYROMEX.Client.GCShopee.Model.search.Datum;
import com.CYROMEX.Client.GCShopee.R;
import com.CYROMEX.Client.GCShopee.Utils.ConnectionDetector;
import com.CYROMEX.Client.GCShopee.Utils.Hide;
import com.CYROMEX.Client.GCShopee.Utils.MyAsyncTaskCallback;
import com.CYROMEX.Client.GCShopee.Utils.SharedPreferenceManager;
import com.CYROMEX.Client.GCShopee.Utils.geturl;
import com.CYROMEX.Client.GCShopee.Utils.param;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.gson.Gson;
import com.kaopiz.kprogresshud.KProgressHUD;

import es.dmoral.toasty.Toasty;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;
import java.util.Set;
import java.util.TreeSet;

import org.json.JSONObject;

/**
 * Every search path reads the keyword from autoCompleteTextView's current text, so callers set the
 * field's text before calling Do_Search.
 */
public class Search extends AppCompatActivity {

    AutoCompleteTextView autoCompleteTextView;
    Toolbar toolbar;
    RelativeLayout relsearch, relnetworkerror;
    ImageView imgaudio;
    /**
     * Passed to startActivityForResult in promptSpeechInput, and matched again in onActivityResult
     * to pick out the speech recognizer's reply.
     */
    private final int REQ_CODE_SPEECH_INPUT = 100;
    SearchView searchproduct;
    Autocomplete_Adapter adapter;
    SearchResult_Adapter searchResult_adapter;
    KProgressHUD hud;
    ListView lstsearch;
    LinearLayout lnnoseacrh, lnhistory;
    AdView adlayout;
    /**
     * Holds the products from the latest full search. Both network callbacks read it to choose
     * between showing the grid and showing the history panel, so it is reset to an empty list
     * whenever results are cleared.
     */
    List<Datum> searcharray = new ArrayList<>();
    Product_SearchHistory_Adapter history_adapter;
    /**
     * Holds the history list being shown. Each rebuild gives it a new list object, and the new
     * adapter gets that same list. The history item click reads it by position, so it must always
     * be the list held by the current history_adapter.
     */
    ArrayList<com.CYROMEX.Client.GCShopee.Model.autosearch.Datum> historyarray = new ArrayList<>();
    TextView tv, txttryagain, txtsearch, txtclearall;
    ConnectionDetector cd;
    /**
     * Refreshed from a new ConnectionDetector just before each network action, not kept up to date
     * in the background.
     */
    boolean isInternetPresent = false;
    GridView gdridproduct;
    /**
     * Holds the suggestions from the latest autocomplete response; it backs the adapter that the
     * drop-down click reads from.
     */
    List<com.CYROMEX.Client.GCShopee.Model.autosearch.Datum> autoarray = new ArrayList<>();


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // If the gradient drawable is missing, Resources.NotFoundException is caught, the window
        // keeps its default background and setup goes on.
        try {
            Window window = getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.setBackgroundDrawable(getResources().getDrawable(R.drawable.gradiant_file));
        } catch (Resources.NotFoundException e) {
            e.printStackTrace();
        }

        setContentView(R.layout.activity_search);
        toolbar = (Toolbar) findViewById(R.id.tool_bar);
        setSupportActionBar(toolbar);
        // setSupportActionBar has just installed the toolbar, so getSupportActionBar returns it
        // here rather than null.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowTitleEnabled(false);

        // SRC_IN keeps the shape of the back arrow but replaces its colour with white.
        toolbar.getNavigationIcon().setColorFilter(getResources().getColor(R.color.white), PorterDuff.Mode.SRC_IN);
        searchproduct = (SearchView) findViewById(R.id.searchproduct);
        relsearch = (RelativeLayout) findViewById(R.id.relsearch);
        imgaudio = (ImageView) findViewById(R.id.imgaudio);
        autoCompleteTextView = (AutoCompleteTextView) findViewById(R.id.autoCompleteTextView);
        lstsearch = (ListView) findViewById(R.id.lstsearch);
        lnnoseacrh = (LinearLayout) findViewById(R.id.lnnoseacrh);
        lnhistory = (LinearLayout) findViewById(R.id.lnhistory);
        txttryagain = (TextView) findViewById(R.id.txttryagain);
        txtsearch = (TextView) findViewById(R.id.txtsearch);
        txtclearall = (TextView) findViewById(R.id.txtclearall);
        gdridproduct = (GridView) findViewById(R.id.gdridproduct);
        relnetworkerror = (RelativeLayout) findViewById(R.id.relnetworkerror);
        adlayout = (AdView) findViewById(R.id.adlayout);
        // The underline flag is ORed in so that the paint flags already set on these labels are
        // kept.
        txtsearch.setPaintFlags(txtsearch.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
        txtclearall.setPaintFlags(txtclearall.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);

        AdView adView = new AdView(this);
        adView.setAdSize(AdSize.BANNER);
        // The request is loaded into the AdView declared in the layout.
        AdRequest adRequest = new AdRequest.Builder().build();
        adlayout.loadAd(adRequest);

        txttryagain.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Connectivity is checked again on each tap. When it is back, the error panel
                // hides and the search reruns with whatever text is in the field.
                cd = new ConnectionDetector(Search.this);
                isInternetPresent = cd.isConnectingToInternet();
                if (!isInternetPresent) {
                    relnetworkerror.setVisibility(View.VISIBLE);
                } else {
                    relnetworkerror.setVisibility(View.GONE);
                    Do_Search("");
                }
            }
        });

        txtclearall.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // The saved history is cleared through the preference manager, and the list is
                // hidden in favour of the relsearch panel.
                SharedPreferenceManager.getclearAllsearch(Search.this, historyarray);
                lstsearch.setVisibility(View.GONE);
                relsearch.setVisibility(View.VISIBLE);
                lnnoseacrh.setVisibility(View.GONE);
            }
        });

        // A null saved list means no history yet, so the history panel stays hidden and relsearch
        // is shown.
        if (SharedPreferenceManager.getproduct(Search.this) == null) {
            lnhistory.setVisibility(View.GONE);
            txtsearch.setVisibility(View.VISIBLE);
            txtclearall.setVisibility(View.VISIBLE);
            lnnoseacrh.setVisibility(View.GONE);
            relsearch.setVisibility(View.VISIBLE);

        } else {
            ArrayList<com.CYROMEX.Client.GCShopee.Model.autosearch.Datum> savedhistory = SharedPreferenceManager.getproduct(Search.this);
            // History is shown through this set. A pair whose names match ignoring case compares
            // as equal, and the later one is not added. Every other pair compares by name ignoring
            // case, so the set finds each repeat, and distinct names show in name order.
            Set<com.CYROMEX.Client.GCShopee.Model.autosearch.Datum> set = new TreeSet<com.CYROMEX.Client.GCShopee.Model.autosearch.Datum>(new Comparator<com.CYROMEX.Client.GCShopee.Model.autosearch.Datum>() {
                @Override
                public int compare(com.CYROMEX.Client.GCShopee.Model.autosearch.Datum o1, com.CYROMEX.Client.GCShopee.Model.autosearch.Datum o2) {
                    if (o1.getProductName().equalsIgnoreCase(o2.getProductName())) {
                        return 0;
                    }
                    return o1.getProductName().compareToIgnoreCase(o2.getProductName());
                }
            });
            // The saved list may hold repeats, because each search appends to it, and the set
            // collapses them for display. For example, saved Shoes, bag, SHOES shows as bag,
            // Shoes.
            set.addAll(savedhistory);
            historyarray.clear();
            // The adapter gets this new list, and clicks read historyarray, so the two stay in
            // step by position.
            historyarray = new ArrayList<>(set);
            history_adapter = new Product_SearchHistory_Adapter(Search.this, historyarray);
            lstsearch.setAdapter(history_adapter);
            relsearch.setVisibility(View.GONE);
            lnhistory.setVisibility(View.VISIBLE);
            lnnoseacrh.setVisibility(View.GONE);
        }

        lstsearch.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // setText also fires the TextWatcher below, so tapping a history entry sends an
                // autocomplete request as well as the full search.
                autoCompleteTextView.setText(historyarray.get(i).getProductName());
                cd = new ConnectionDetector(Search.this);
                isInternetPresent = cd.isConnectingToInternet();
                if (!isInternetPresent) {
                    relnetworkerror.setVisibility(View.VISIBLE);
                } else {
                    relnetworkerror.setVisibility(View.GONE);
                    Do_Search("");


                }

            }
        });

        // Suggestions may drop down after a single character.
        autoCompleteTextView.setThreshold(1);
        // The drop-down is as wide as the screen in pixels and is anchored under the toolbar, not
        // under the text field.
        autoCompleteTextView.setDropDownWidth(getResources().getDisplayMetrics().widthPixels);
        autoCompleteTextView.setDropDownAnchor(toolbar.getId());

        autoCompleteTextView.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                // Runs before each edit; it hides the no-search and relsearch panels whatever the
                // new text is.
                relsearch.setVisibility(View.GONE);
                lnnoseacrh.setVisibility(View.GONE);
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                // Each change that leaves text in the field sends its own autocomplete request, so
                // typing bag one letter at a time sends three.
                if (charSequence.length() > 0) {
                    lnhistory.setVisibility(View.GONE);
                    gdridproduct.setVisibility(View.GONE);
                    lnnoseacrh.setVisibility(View.GONE);
                    relsearch.setVisibility(View.GONE);

                    cd = new ConnectionDetector(Search.this);
                    isInternetPresent = cd.isConnectingToInternet();
                    if (!isInternetPresent) {
                        // While offline, typing only shows a warning toast; the error panel is
                        // left as it is.
                        Toasty.warning(Search.this, "Please check your internet connection and try again!", Toast.LENGTH_LONG, true).show();
                    } else {
                        Autocomplte_search();
                    }
                    imgaudio.setVisibility(View.GONE);
                } else {
                    // An emptied field clears the results by giving the grid a new empty list.
                    // That makes searcharray empty, and the history panel and the mic button come
                    // back.
                    lnnoseacrh.setVisibility(View.VISIBLE);
                    lnhistory.setVisibility(View.VISIBLE);
                    relsearch.setVisibility(View.GONE);
                    autoCompleteTextView.dismissDropDown();
                    searcharray = new ArrayList<>();
                    searchResult_adapter = new SearchResult_Adapter(Search.this, searcharray);
                    gdridproduct.setAdapter(searchResult_adapter);
                    imgaudio.setVisibility(View.VISIBLE);
                    gdridproduct.setVisibility(View.VISIBLE);

                }
            }


            @Override
            public void afterTextChanged(Editable editable) {
                // Runs after onTextChanged for the same edit, so lnnoseacrh and relsearch end up
                // hidden in both branches, even when the field has just been emptied.
                lnnoseacrh.setVisibility(View.GONE);
                relsearch.setVisibility(View.GONE);
            }
        });

        autoCompleteTextView.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView textView, int i, KeyEvent keyEvent) {
                // Only the keyboard's search action starts a full search; other editor actions
                // fall through to false.
                if (i == EditorInfo.IME_ACTION_SEARCH) {
                    cd = new ConnectionDetector(Search.this);
                    isInternetPresent = cd.isConnectingToInternet();
                    if (!isInternetPresent) {
                        relnetworkerror.setVisibility(View.VISIBLE);
                        Toasty.warning(Search.this, "Please check your internet connection and try again!", Toast.LENGTH_LONG, true).show();
                    } else {

                        relnetworkerror.setVisibility(View.GONE);
                        // History is rebuilt from the saved list plus the new term, so the stored
                        // list keeps any repeats and only the displayed copy is deduplicated.
                        historyarray.clear();
                        if (SharedPreferenceManager.getproduct(Search.this) != null) {
                            historyarray.addAll(SharedPreferenceManager.getproduct(Search.this));
                            lnnoseacrh.setVisibility(View.GONE);
                        }
                        // The field's text is trimmed before use, so typing "  red bag " records
                        // "red bag"; both string arguments get that same trimmed text.
                        historyarray.add(new com.CYROMEX.Client.GCShopee.Model.autosearch.Datum(0, autoCompleteTextView.getText().toString().trim(),
                                autoCompleteTextView.getText().toString().trim(), ""));

                        // The list is saved before it is read back, and the sorted set is built
                        // from what was stored.
                        SharedPreferenceManager.setproduct(Search.this, historyarray);
                        Log.d("mn13product", SharedPreferenceManager.getproduct(Search.this) + "");
                        ArrayList<com.CYROMEX.Client.GCShopee.Model.autosearch.Datum> savedhistory = SharedPreferenceManager.getproduct(Search.this);
                        // The same case-insensitive rule as the startup history set, so a term
                        // already in history is not listed twice.
                        Set<com.CYROMEX.Client.GCShopee.Model.autosearch.Datum> set = new TreeSet<com.CYROMEX.Client.GCShopee.Model.autosearch.Datum>(new Comparator<com.CYROMEX.Client.GCShopee.Model.autosearch.Datum>() {
                            @Override
                            public int compare(com.CYROMEX.Client.GCShopee.Model.autosearch.Datum o1, com.CYROMEX.Client.GCShopee.Model.autosearch.Datum o2) {
                                if (o1.getProductName().equalsIgnoreCase(o2.getProductName()))
                                    return 0;
                                return o1.getProductName().compareToIgnoreCase(o2.getProductName());
                            }
                        });
                        set.addAll(savedhistory);

                        historyarray.clear();
                        historyarray = new ArrayList<>(set);
                        history_adapter = new Product_SearchHistory_Adapter(Search.this, historyarray);
                        lstsearch.setAdapter(history_adapter);
                        // Sends the untrimmed field text as the keyword; the trimmed copy goes
                        // only into history.
                        Do_Search("");
                    }

                    // Returning true consumes the search action, so the default handling does not
                    // also run, whether or not a search was sent.
                    return true;

                } else {
                    return false;
                }
            }
        });

        autoCompleteTextView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // adapter is the one last attached to the drop-down by Autocomplte_search, so the
                // clicked position indexes the suggestions the user saw.
                com.CYROMEX.Client.GCShopee.Model.autosearch.Datum clicked = adapter.getItem(i);
                cd = new ConnectionDetector(Search.this);
                isInternetPresent = cd.isConnectingToInternet();
                if (!isInternetPresent) {
                    relnetworkerror.setVisibility(View.VISIBLE);
                    Toasty.warning(Search.this, "Please check your internet connection and try again!", Toast.LENGTH_LONG, true).show();
                } else {
                    relnetworkerror.setVisibility(View.GONE);
                    autoCompleteTextView.dismissDropDown();
                    historyarray.clear();
                    if (SharedPreferenceManager.getproduct(Search.this) != null) {
                        historyarray.addAll(SharedPreferenceManager.getproduct(Search.this));
                        lnnoseacrh.setVisibility(View.GONE);
                    }
                    // The clicked suggestion is stored as it is, while typed or spoken terms are
                    // wrapped in a new Datum built from the text.
                    historyarray.add(clicked);

                    SharedPreferenceManager.setproduct(Search.this, historyarray);
                    Log.d("mn13product", SharedPreferenceManager.getproduct(Search.this) + "");
                    ArrayList<com.CYROMEX.Client.GCShopee.Model.autosearch.Datum> savedhistory = SharedPreferenceManager.getproduct(Search.this);
                    Set<com.CYROMEX.Client.GCShopee.Model.autosearch.Datum> set = new TreeSet<com.CYROMEX.Client.GCShopee.Model.autosearch.Datum>(new Comparator<com.CYROMEX.Client.GCShopee.Model.autosearch.Datum>() {
                        @Override
                        public int compare(com.CYROMEX.Client.GCShopee.Model.autosearch.Datum o1, com.CYROMEX.Client.GCShopee.Model.autosearch.Datum o2) {
                            if (o1.getProductName().equalsIgnoreCase(o2.getProductName()))
                                return 0;
                            return o1.getProductName().compareToIgnoreCase(o2.getProductName());
                        }
                    });
                    set.addAll(savedhistory);

                    historyarray.clear();
                    historyarray = new ArrayList<>(set);
                    // The field must hold the chosen name before Do_Search reads it as the
                    // keyword. Setting it also fires the TextWatcher, which sends another
                    // autocomplete request.
                    autoCompleteTextView.setText(clicked.getProductName());

                    history_adapter = new Product_SearchHistory_Adapter(Search.this, historyarray);
                    lstsearch.setAdapter(history_adapter);
                    Do_Search("");
                }
            }
        });

        imgaudio.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Voice input starts the recognizer, and its reply comes back through
                // onActivityResult.
                promptSpeechInput();
            }
        });
    }


    /**
     * Asks the system recognizer for free-form speech in the device's default locale, with the
     * app's prompt text. If no app can handle the intent, ActivityNotFoundException is caught and
     * a short toast says speech is not supported.
     */
    private void promptSpeechInput() {
        Intent intent = new Intent(RecognizerIntent.ACTION_RECOGNIZE_SPEECH);
        intent.putExtra(RecognizerIntent.EXTRA_LANGUAGE_MODEL,
                RecognizerIntent.LANGUAGE_MODEL_FREE_FORM);
        intent.putExtra(RecognizerIntent.EXTRA_LANGUAGE, Locale.getDefault());
        intent.putExtra(RecognizerIntent.EXTRA_PROMPT,
                getString(R.string.speech_prompt));

        try {
            startActivityForResult(intent, REQ_CODE_SPEECH_INPUT);
        } catch (ActivityNotFoundException a) {
            Toast.makeText(getApplicationContext(),
                    getString(R.string.speech_not_supported),
                    Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only the speech request code is handled. A cancelled result or a null intent does
        // nothing, so the field keeps its old text.
        switch (requestCode) {
            case REQ_CODE_SPEECH_INPUT: {
                if (resultCode == RESULT_OK && null != data) {
                    ArrayList<String> result = data
                            .getStringArrayListExtra(RecognizerIntent.EXTRA_RESULTS);

                    // The first recognized phrase becomes the field's text, which fires the
                    // TextWatcher and its autocomplete request before the full search below.
                    autoCompleteTextView.setText(result.get(0));

                    cd = new ConnectionDetector(Search.this);
                    isInternetPresent = cd.isConnectingToInternet();
                    if (!isInternetPresent) {
                        relnetworkerror.setVisibility(View.VISIBLE);
                        Toasty.warning(Search.this, "Please check your internet connection and try again!", Toast.LENGTH_LONG, true).show();
                    } else {
                        relnetworkerror.setVisibility(View.GONE);
                        historyarray.clear();
                        if (SharedPreferenceManager.getproduct(Search.this) != null) {
                            historyarray.addAll(SharedPreferenceManager.getproduct(Search.this));
                            lnnoseacrh.setVisibility(View.GONE);
                        }
                        // The same steps as the keyboard search: the spoken text is trimmed and
                        // recorded, then history is rebuilt and the search runs.
                        historyarray.add(new com.CYROMEX.Client.GCShopee.Model.autosearch.Datum(0, autoCompleteTextView.getText().toString().trim(),
                                autoCompleteTextView.getText().toString().trim(), ""));

                        SharedPreferenceManager.setproduct(Search.this, historyarray);
                        Log.d("mn13product", SharedPreferenceManager.getproduct(Search.this) + "");
                        ArrayList<com.CYROMEX.Client.GCShopee.Model.autosearch.Datum> savedhistory = SharedPreferenceManager.getproduct(Search.this);
                        Set<com.CYROMEX.Client.GCShopee.Model.autosearch.Datum> set = new TreeSet<com.CYROMEX.Client.GCShopee.Model.autosearch.Datum>(new Comparator<com.CYROMEX.Client.GCShopee.Model.autosearch.Datum>() {
                            @Override
                            public int compare(com.CYROMEX.Client.GCShopee.Model.autosearch.Datum o1, com.CYROMEX.Client.GCShopee.Model.autosearch.Datum o2) {
                                if (o1.getProductName().equalsIgnoreCase(o2.getProductName()))
                                    return 0;
                                return o1.getProductName().compareToIgnoreCase(o2.getProductName());
                            }
                        });
                        set.addAll(savedhistory);

                        historyarray.clear();
                        historyarray = new ArrayList<>(set);
                        history_adapter = new Product_SearchHistory_Adapter(Search.this, historyarray);
                        lstsearch.setAdapter(history_adapter);
                        Do_Search("");
                    }
                }
                break;
            }

        }
    }

    /**
     * Sends the customer id and the field's current text under the name autocomplete. On a true
     * success flag it replaces the drop-down adapter and opens the list. The panel choice
     * afterwards depends on searcharray, not on the suggestions.
     */
    public void Autocomplte_search() {
        ArrayList<param> params = new ArrayList<>();
        params.add(new param("user_id", SharedPreferenceManager.getcustomer_id(Search.this)));
        params.add(new param("keyword", "" + autoCompleteTextView.getText().toString()));
        new geturl().getdata(Search.this, new MyAsyncTaskCallback() {
            @Override
            public void onAsyncTaskComplete(String result) {

                try {
                    relnetworkerror.setVisibility(View.GONE);
                    JSONObject object = new JSONObject(result);
                    // A response that is not JSON, or has no success key, throws and falls into
                    // the catch, which shows the error toast. A false flag leaves the old
                    // suggestions in place and shows no toast.
                    if (object.getBoolean("success")) {
                        Gson gson = new Gson();
                        AutoSearch search = gson.fromJson(result, AutoSearch.class);
                        autoarray = search.getData();

                        adapter = new Autocomplete_Adapter(Search.this, autoarray);
                        autoCompleteTextView.setAdapter(adapter);
                        autoCompleteTextView.showDropDown();
                    }
                } catch (Exception e) {
                    Toasty.error(Search.this, "Oops something went wrong..", Toast.LENGTH_LONG, true).show();
                    e.printStackTrace();
                }


                // This tests the results of the last full search. After the field has been
                // emptied, searcharray is empty, so the history panel shows beneath the suggestion
                // drop-down.
                if (searcharray != null && searcharray.size() > 0) {
                    gdridproduct.setVisibility(View.VISIBLE);
                    lnhistory.setVisibility(View.GONE);
                } else {
                    lnhistory.setVisibility(View.VISIBLE);
                    gdridproduct.setVisibility(View.GONE);
                }
            }
        }, params, "autocomplete");
    }

    /**
     * Hides the keyboard and sends the customer id and the field's current text under the name
     * search. The callback then resets the results, parses a successful reply into the grid, and
     * shows either the grid or the history panel.
     */
    public void Do_Search(String id) {

        Hide.hideKeyboard(Search.this);
        ArrayList<param> params = new ArrayList<>();
        params.add(new param("user_id", SharedPreferenceManager.getcustomer_id(Search.this)));
        params.add(new param("keyword", "" + autoCompleteTextView.getText().toString()));
        new geturl().getdata(Search.this, new MyAsyncTaskCallback() {
            @Override
            public void onAsyncTaskComplete(String result) {

                try {

                    lnhistory.setVisibility(View.GONE);
                    relnetworkerror.setVisibility(View.GONE);
                    // The results are reset before parsing, so a false flag or a parse failure
                    // leaves searcharray empty, and the block below then falls back to the history
                    // panel.
                    searcharray = new ArrayList<>();
                    gdridproduct.setVisibility(View.GONE);
                    JSONObject object = new JSONObject(result);
                    if (object.getBoolean("success")) {
                        Gson gson = new Gson();
                        com.CYROMEX.Client.GCShopee.Model.search.Search search = gson.fromJson(result, com.CYROMEX.Client.GCShopee.Model.search.Search.class);
                        searcharray = search.getData();
                        // The suggestion list is closed once real results are in, so it does not
                        // cover the grid.
                        autoCompleteTextView.dismissDropDown();
                        searchResult_adapter = new SearchResult_Adapter(Search.this, searcharray);
                        gdridproduct.setAdapter(searchResult_adapter);
                    }
                } catch (Exception e) {
                    Toasty.error(Search.this, "Oops something went wrong..", Toast.LENGTH_LONG, true).show();
                    e.printStackTrace();
                }


                // When the products are non-empty, the grid replaces the history; otherwise the
                // history stays visible, including when the server reports success with no
                // products.
                if (searcharray != null && searcharray.size() > 0) {
                    gdridproduct.setVisibility(View.VISIBLE);
                    lnhistory.setVisibility(View.GONE);
                } else {
                    lnhistory.setVisibility(View.VISIBLE);
                    gdridproduct.setVisibility(View.GONE);
                }


            }
        }, params, "search");
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Every menu item, including the toolbar's up arrow, closes the screen with the slide
        // animation.
        Search.this.finish();
        overridePendingTransition(R.anim.slide_enter,R.anim.slide_out);
        return super.onOptionsItemSelected(item);

    }

}
