/*
 * Checks that a VideoObject keeps every public instance field through a Parcel round trip. It also
 * checks that the bookmark DAO keeps the history counter and the bookmark index apart when the
 * same video id is stored again by insert and update.
 */
package unnamed;

import static org.junit.Assert.assertEquals;

import android.content.Context;
import android.os.Parcel;

import com.zenletra.floatingviewer.model.VideoObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;

/** Rules the playlist, favourites and history jobs rest on. */
@RunWith(RobolectricTestRunner.class)
public class DataRulesTest {

    @Test
    public void videoParcelRoundTripKeepsEveryField() throws Exception {
        VideoObject video = new VideoObject();
        // n starts at 1 and grows before each field, so each field gets its own value: strings
        // "s2", "s3" and so on, ints n, and any other type n*1000 as a long, so every remaining
        // field has to accept a long.
        int n = 1;
        for (Field f : VideoObject.class.getFields()) {
            if (Modifier.isStatic(f.getModifiers())) {
                continue;
            }
            n++;
            f.set(video, f.getType() == String.class ? "s" + n : f.getType() == int.class ? (Object) n : (Object) (n * 1000L));
        }
        Parcel parcel = Parcel.obtain();
        parcel.writeParcelable(video, 0);
        // Rewinding to 0 is needed before readParcelable, which then rebuilds the object through
        // the class's creator and read order.
        parcel.setDataPosition(0);
        VideoObject copy = parcel.readParcelable(VideoObject.class.getClassLoader());
        for (Field f : VideoObject.class.getFields()) {
            assertEquals(f.getName(), f.get(video), f.get(copy));
        }
    }

    @Test
    public void storingAgainKeepsTheOtherCounter() {
        // Clearing the shared singleton makes AppDatabase open a fresh database, so rows from
        // earlier tests cannot change the counters read here.
        AppDatabase.instance = null;
        Context ctx = RuntimeEnvironment.getApplication();
        BookmarkDao dao = new BookmarkDao(ctx);
        VideoObject played = PlaylistJobsTest.video("v1");
        played.setCountHistory(5);
        dao.insert(played);
        VideoObject favourite = PlaylistJobsTest.video("v1");
        favourite.setBookmarkIndex(3);
        dao.update(favourite);
        VideoObject playedAgain = PlaylistJobsTest.video("v1");
        playedAgain.setCountHistory(6);
        dao.update(playedAgain);
        // A final plain insert of the same id sets neither counter, yet the row keeps history
        // count 6 and bookmark index 3.
        dao.insert(PlaylistJobsTest.video("v1"));
        VideoObject row = dao.getHistory().get(0);
        assertEquals(6, row.getCountHistory());
        assertEquals(3, row.getBookmarkIndex());
    }
}
