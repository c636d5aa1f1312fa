/*
 * Shows a three-column grid of app entries that are read once from the "myAds" node of Firebase
 * Realtime Database. The adapter is built over myAppsModelList before any fetch starts. The
 * Firebase callback then refills that same list object and notifies the adapter, so the list must
 * not be replaced with a new instance. With no connection, only the internet error is shown and
 * the grid stays empty.
 */
package game.booster.gamebooster.fastgamebooster.activities;

import android.os.Bundle;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;

import game.booster.gamebooster.fastgamebooster.R;
import game.booster.gamebooster.fastgamebooster.hotapps.MyAppsModel;
import game.booster.gamebooster.fastgamebooster.hotapps.MyHotAppsAdapter;
import game.booster.gamebooster.fastgamebooster.utils.AppUtility;

import java.util.ArrayList;
import java.util.List;

public class HotAppsActivity extends AppCompatActivity {

    RecyclerView recyclerView;
    List<MyAppsModel> myAppsModelList = new ArrayList<>();
    MyHotAppsAdapter adapter;
    ProgressBar progressBar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_hot_apps);

        recyclerView = findViewById(R.id.recycler_View);
        progressBar = findViewById(R.id.progressBar);

        // The grid is set up before the fetch so the adapter already exists when the callback
        // notifies it.
        setUpGridRecyclerView();

        if (AppUtility.isConnected(this)) {
            fetchDataFromFirebase();
        } else {
            AppUtility.internetError(this);
        }
    }

    private void fetchDataFromFirebase() {
        // Both callbacks below dismiss this loading indicator, whether the read succeeds or fails.
        AppUtility.showLoading(this);
        FirebaseDatabase
                .getInstance()
                .getReference()
                .child("myAds")
                .addListenerForSingleValueEvent(new ValueEventListener() {
                    @Override
                    public void onDataChange(@NonNull DataSnapshot snapshot) {
                        AppUtility.dismissLoading();
                        // If the node does not exist, the list and grid are left as they were.
                        if (snapshot.exists()) {
                            // Clearing first keeps a repeated delivery from duplicating entries.
                            myAppsModelList.clear();

                            for (DataSnapshot s : snapshot.getChildren()) {

                                // getValue returns null when a child field is missing, so a model
                                // can hold null fields. The four values are read as strings,
                                // including isAd.
                                String name = s.child("appName").getValue(String.class);
                                String image = s.child("appImage").getValue(String.class);
                                String link = s.child("appLink").getValue(String.class);
                                String isAd = s.child("isAd").getValue(String.class);


                                // The constructor takes image, link, name, isAd, which is not the
                                // order the fields were read.
                                myAppsModelList.add(new MyAppsModel(image, link, name, isAd));


                            }


                            if (adapter != null) {
                                adapter.notifyDataSetChanged();
                            }

                        }
                    }

                    @Override
                    public void onCancelled(@NonNull DatabaseError error) {
                        // On a cancelled or denied read, only the indicator is dismissed; the grid
                        // keeps whatever it showed before.
                        AppUtility.dismissLoading();
                    }
                });

    }

    private void setUpGridRecyclerView() {
        adapter = new MyHotAppsAdapter(this, myAppsModelList);
        // The 3 sets the number of columns.
        RecyclerView.LayoutManager layoutManager = new GridLayoutManager(HotAppsActivity.this, 3);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.setAdapter(adapter);
    }
}
