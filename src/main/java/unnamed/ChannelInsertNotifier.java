/*
 * Notifies the ChannelFragment adapter that its last item was inserted, using list size minus one,
 * so the item must already be appended.
 */
package unnamed;

public class ChannelInsertNotifier implements Runnable {
    public final ChannelFragment fragment;

    public ChannelInsertNotifier(ChannelFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        ChannelFragment.getAdapter(fragment).notifyItemInserted(ChannelFragment.getItems(fragment).size() - 1);
    }
}
