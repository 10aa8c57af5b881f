/*
 * Shows the tags of one category as a list and opens the playlists screen for a tapped tag.
 * onCreate reads the category id from the "CID" extra, which is -1 when absent. It gets the view
 * model through the injected factory and observes two LiveData values: the category, which sets
 * the screen title, and the tag items, which build the list once. A tap on a TagGridItem starts
 * PlaylistsActivity with the tag id and logs a select-content analytics event. viewModelFactory
 * must be assigned by TagsActivityInjector before onCreate reaches the view model lookup.
 */
package gr.gartevan.kasetophono.tags;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.widget.Toolbar;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.firebase.analytics.FirebaseAnalytics;

import dagger.android.support.DaggerAppCompatActivity;

import eu.davidea.flexibleadapter.FlexibleAdapter;
import eu.davidea.flexibleadapter.common.FlexibleItemDecoration;
import eu.davidea.flexibleadapter.items.AbstractFlexibleItem;

import gr.gartevan.kasetophono.AppViewModelFactory;
import gr.gartevan.kasetophono.R;
import gr.gartevan.kasetophono.model.Category;
import gr.gartevan.kasetophono.model.Tag;
import gr.gartevan.kasetophono.video.browse.TagGridItem;
import gr.gartevan.kasetophono.playlists.PlaylistsActivity;

import java.util.List;

public class TagsActivity extends DaggerAppCompatActivity implements FlexibleAdapter.OnItemClickListener {

    /**
     * Package-private so TagsActivityInjector, in the same package, can assign it. It stays null
     * until then, and the view model lookup in onCreate reads it.
     */
    AppViewModelFactory viewModelFactory;
    private TagsViewModel viewModel;
    /**
     * Null until the first non-null tag list arrives. It also serves as the marker that the list
     * was already built, which the tags observer checks before calling setupRecyclerView.
     */
    private FlexibleAdapter<AbstractFlexibleItem> adapter;
    private FirebaseAnalytics analytics;

    /**
     * Called once, with the first tag items delivered. Later emissions never reach this adapter.
     */
    private void setupRecyclerView(List<AbstractFlexibleItem> items) {

        RecyclerView recyclerView = findViewById(R.id.tags_recyclerview);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);

        //Initialize Adapter
        adapter = new FlexibleAdapter<>(items, this, false);
        // The adapter is built with this activity as its listener, so taps arrive in onItemClick.
        // Header items, if the list holds any, stay pinned at the top while their section scrolls.
        adapter.setStickyHeaders(true);

        //Set Layout Manager
        recyclerView.setLayoutManager(linearLayoutManager);

        //Add the item decoration
        FlexibleItemDecoration dividerItemDecoration = new FlexibleItemDecoration(this);
        // Adds the same 1 dp offset around every item, which gives the divider gaps.
        dividerItemDecoration.withOffset(1);
        recyclerView.addItemDecoration(dividerItemDecoration);

        //Set Adapter
        recyclerView.setAdapter(adapter);
    }

    /**
     * The id is sent as text, so tag 42 is logged with item id "42".
     */
    private void logTagSelected(int tagId, String tagTitle, String contentType) {
        Bundle bundle = new Bundle();
        bundle.putString(FirebaseAnalytics.Param.ITEM_ID, String.valueOf(tagId));
        bundle.putString(FirebaseAnalytics.Param.ITEM_NAME, tagTitle);
        bundle.putString(FirebaseAnalytics.Param.CONTENT_TYPE, contentType);
        analytics.logEvent(FirebaseAnalytics.Event.SELECT_CONTENT, bundle);
    }

    @Override
    public boolean onItemClick(View view, int position) {
        // Only tag items react to a tap; any other item type does nothing here.
        if (adapter.getItem(position) instanceof TagGridItem) {
            Tag tag = ((TagGridItem) adapter.getItem(position)).getTag();
            Intent intent = new Intent(this, PlaylistsActivity.class);
            // The tag id travels under the key "tid", and the receiving activity has to read that
            // exact key.
            intent.putExtra("tid", tag.getId());
            startActivity(intent);
            // Placed right after startActivity so the flip animations apply to this transition
            // rather than a later one.
            overridePendingTransition(R.anim.flip_in, R.anim.flip_out);

            logTagSelected(tag.getId(), tag.getTitle(), "Tag");
        }

        // Every tap is reported as handled, whether or not it hit a tag item.
        return true;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tags);

        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        // The factory supplies the repository the view model needs. The same TagsViewModel comes
        // back after a configuration change, so its cached LiveData survive.
        viewModel = ViewModelProviders.of(this, viewModelFactory)
                .get(TagsViewModel.class);

        // With no "CID" extra the repository is asked for category -1.
        viewModel.getCategory(getIntent().getIntExtra("CID", -1)).observe(this, new Observer<Category>() {
            @Override
            public void onChanged(Category category) {
                // A null category leaves the title from the layout or manifest in place.
                if (category != null) {
                    setTitle(category.getTitle());
                }
            }
        });

        // The same id is read again here. The view model keeps whatever id the first call passed,
        // so a recreated activity gets the cached LiveData back.
        viewModel.getTagsByCategory(getIntent().getIntExtra("CID", -1)).observe(this, new Observer<List<AbstractFlexibleItem>>() {
            @Override
            public void onChanged(List<AbstractFlexibleItem> tags) {
                if (tags != null) {
                    // Only the first non-null list builds the adapter. When the activity is
                    // recreated, adapter is null again, so the list is rebuilt from the cached
                    // value.
                    if (adapter == null) setupRecyclerView(tags);
                }
            }
        });

        analytics = FirebaseAnalytics.getInstance(this);
        // Reports the screen name "Tags", and also "Tags" as its class name.
        analytics.setCurrentScreen(this, "Tags", "Tags");
    }
}
