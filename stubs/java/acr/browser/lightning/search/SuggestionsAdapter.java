// Stand-in for the browser core's address-bar suggestions (not in this repo): no search engine
// is asked; the typed text is looked up in the bookmarks and the history. The theme and incognito
// flags change nothing here.
package acr.browser.lightning.search;

import acr.browser.lightning.database.BookmarkManager;
import acr.browser.lightning.database.HistoryDatabase;
import acr.browser.lightning.database.HistoryItem;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.TextView;

import com.handarui.toucan.R;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

public class SuggestionsAdapter extends BaseAdapter implements Filterable {

    private static final int MAX_SUGGESTIONS = 5;

    private final Context context;
    private final BookmarkManager bookmarkManager;
    private final HistoryDatabase historyDatabase;
    private List<HistoryItem> suggestions = new ArrayList<>();

    public SuggestionsAdapter(Context context, boolean dark, boolean incognito) {
        this.context = context;
        bookmarkManager = new BookmarkManager(context);
        historyDatabase = new HistoryDatabase(context);
    }

    @Override
    public int getCount() {
        return suggestions.size();
    }

    @Override
    public HistoryItem getItem(int position) {
        return suggestions.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = convertView != null ? convertView
                : LayoutInflater.from(context).inflate(R.layout.two_line_autocomplete, parent, false);
        ((TextView) view.findViewById(R.id.title)).setText(getItem(position).getTitle());
        ((TextView) view.findViewById(R.id.url)).setText(getItem(position).getUrl());
        return view;
    }

    @Override
    public Filter getFilter() {
        return new Filter() {
            @Override
            protected FilterResults performFiltering(CharSequence constraint) {
                FilterResults results = new FilterResults();
                if (constraint == null || constraint.length() == 0) {
                    results.values = new ArrayList<HistoryItem>();
                    return results;
                }
                String query = constraint.toString().toLowerCase(Locale.ROOT);
                Map<String, HistoryItem> found = new LinkedHashMap<>();
                List<HistoryItem> all = bookmarkManager.getBookmarks(true);
                all.addAll(historyDatabase.getHistoryItems());
                for (HistoryItem item : all) {
                    if (found.size() < MAX_SUGGESTIONS && !found.containsKey(item.getUrl())
                            && (item.getTitle().toLowerCase(Locale.ROOT).contains(query)
                            || item.getUrl().toLowerCase(Locale.ROOT).contains(query))) {
                        found.put(item.getUrl(), item);
                    }
                }
                results.values = new ArrayList<>(found.values());
                results.count = found.size();
                return results;
            }

            @Override
            @SuppressWarnings("unchecked")
            protected void publishResults(CharSequence constraint, FilterResults results) {
                suggestions = (List<HistoryItem>) results.values;
                notifyDataSetChanged();
            }

            @Override
            public CharSequence convertResultToString(Object result) {
                return ((HistoryItem) result).getUrl();
            }
        };
    }
}
