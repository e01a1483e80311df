/*
 * Lists the watch history in a RecyclerView and keeps it current. onCreateView builds the list,
 * fills it from BookmarkDao, and registers a receiver for the refresh-history broadcast, which
 * calls refreshHistory again. Each refresh replaces the adapter's videos and shows the empty text
 * when there are none. onDestroyView unregisters the receiver, so each registration is paired with
 * one view.
 */
package unnamed;

import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.zenletra.floatingviewer.R;


/**
 * The played videos, newest first; a tap plays the list from that video.
 */
public class HistoryFragment extends Fragment {
    public VideoAdapter adapter;
    public View emptyView;
    public HistoryRefreshReceiver refreshReceiver;

    public static void refreshHistory(HistoryFragment fragment) {
        fragment.adapter.setVideos(new BookmarkDao(fragment.getActivity()).getHistory());
        // The empty text is checked after every refresh, so it appears or hides as the history
        // fills or is cleared.
        fragment.emptyView.setVisibility(fragment.adapter.getItemCount() == 0 ? View.VISIBLE : View.GONE);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.view_list, container, false);
        emptyView = view.findViewById(R.id.txt_empty);
        adapter = new VideoAdapter(getActivity());
        adapter.setOnItemClickListener(new VideoPlayClickListener(adapter));
        RecyclerView recyclerView = (RecyclerView) view.findViewById(R.id.recycler_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        recyclerView.setAdapter(adapter);
        // Filled once directly here; later changes arrive through the broadcast.
        refreshHistory(this);
        refreshReceiver = new HistoryRefreshReceiver(this);
        getActivity().registerReceiver(refreshReceiver, new IntentFilter("action.zenletra.floatingviewer.ACTION_REFRESH_HISTORY"));
        return view;
    }

    @Override
    public void onDestroyView() {
        // Pairs with the registration in onCreateView; a recreated view registers a new receiver.
        getActivity().unregisterReceiver(refreshReceiver);
        super.onDestroyView();
    }
}
