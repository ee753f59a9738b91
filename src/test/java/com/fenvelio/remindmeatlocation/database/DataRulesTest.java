/*
 * Checks the DAO against a database reset before each test: id generation on insert, the
 * newest-first limit query for saved places, exact-coordinate lookup of favourites, and the row
 * counts that update and delete return. Every DAO call goes through TestSupport.db with a lambda
 * that receives the DAO, and the test asserts on what the lambda returns.
 */
package com.fenvelio.remindmeatlocation.database;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.fenvelio.remindmeatlocation.TestSupport;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

/** The rules of the DAO as DatabaseClient builds it, which every screen rests on. */
@RunWith(RobolectricTestRunner.class)
public class DataRulesTest {

    @Before
    public void setUp() throws Exception {
        // Runs before every test, because the counts and orders asserted below assume that only
        // the rows each test inserts are present.
        TestSupport.freshDatabase();
    }

    /**
     * Builds a reminder with only its subject set and its id never set, so inserting it must
     * assign an id.
     */
    private static GeofenceModel reminder(String about) {
        GeofenceModel model = new GeofenceModel();
        model.setRemind_me_about(about);
        return model;
    }

    @Test
    public void anIdOfZeroGetsANewId() throws Exception {
        // insertGeoFence returns the new row id; both models carry an unset id, so two distinct
        // positive results show that the id was generated rather than taken from the model.
        long first = TestSupport.db(dao -> dao.insertGeoFence(reminder("milk")));
        long second = TestSupport.db(dao -> dao.insertGeoFence(reminder("bread")));
        assertTrue(first > 0);
        assertNotEquals(first, second);
        // Reading the second id back and getting bread shows that the returned id is the key of
        // that row.
        assertEquals("bread", TestSupport.db(dao -> dao.getGeoFenceById((int) second)).getRemind_me_about());
    }

    @Test
    public void savedPlacesByLimitComeNewestFirstAndStopAtTheLimit() throws Exception {
        // Places go in one at a time as place 1 to place 6, so a newest-first list limited to 5
        // runs from place 6 down to place 2 and leaves out place 1.
        for (int i = 1; i <= 6; i++) {
            SavedPlaceModel place = new SavedPlaceModel();
            place.setPlace_name("place " + i);
            // The lambda returns null because the test uses no result of insertPlaces.
            TestSupport.db(dao -> {
                dao.insertPlaces(place);
                return null;
            });
        }
        List<SavedPlaceModel> places = TestSupport.db(dao -> dao.getAllSavedPlaceModelByLimit(5));
        assertEquals(5, places.size());
        assertEquals("place 6", places.get(0).getPlace_name());
        assertEquals("place 2", places.get(4).getPlace_name());
    }

    @Test
    public void aFavouriteIsFoundOnlyAtItsExactCoordinates() throws Exception {
        GeofenceModelFavourite favourite = new GeofenceModelFavourite();
        favourite.setPlace_name("Home");
        favourite.setLatitude(23.0225);
        favourite.setLongitude(72.5714);
        TestSupport.db(dao -> dao.insertFavGeoFence(favourite));

        // Coordinates must match exactly: moving either value by 0.0001, as in the last two
        // asserts, finds nothing, which one query reports as null and the other as false.
        assertEquals("Home", TestSupport.db(dao -> dao.checkFavGeoFenceExist(23.0225, 72.5714)).getPlace_name());
        assertTrue(TestSupport.db(dao -> dao.checkIfFavGeoFenceExist(23.0225, 72.5714)));
        assertNull(TestSupport.db(dao -> dao.checkFavGeoFenceExist(23.0225, 72.5715)));
        assertFalse(TestSupport.db(dao -> dao.checkIfFavGeoFenceExist(23.0226, 72.5714)));
    }

    @Test
    public void deletingOrUpdatingAMissingIdAnswersZero() throws Exception {
        GeofenceModel stored = reminder("milk");
        // The generated id is written back into the model so that deleteGeoFence, which takes the
        // model, targets the stored row; the casts unbox the Long and narrow it to int.
        stored.setGeofenceId((int) (long) TestSupport.db(dao -> dao.insertGeoFence(stored)));
        GeofenceModel missing = reminder("gone");
        // One past the stored id is known to be absent because this row is the only one in the
        // database.
        missing.setGeofenceId(stored.getGeofenceId() + 1);

        // Each call answers the number of rows it changed: 0 for the missing id and 1 for the
        // stored one; the update runs before the delete so that the row still exists.
        assertEquals(0, (int) TestSupport.db(dao -> dao.deleteGeoFence(missing)));
        assertEquals(0, (int) TestSupport.db(dao -> dao.updateGeofenceDate(5L, missing.getGeofenceId())));
        assertEquals(1, (int) TestSupport.db(dao -> dao.updateGeofenceDate(5L, stored.getGeofenceId())));
        assertEquals(1, (int) TestSupport.db(dao -> dao.deleteGeoFence(stored)));
    }
}
