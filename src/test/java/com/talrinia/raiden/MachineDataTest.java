package com.talrinia.raiden;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.talrinia.common.GameMenu;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;

/** The task server's reply rules (DataJsBridge.dataDetail) and the machine's ad filter. */
@RunWith(RobolectricTestRunner.class)
public class MachineDataTest {

    @After
    public void restore() {
        MachineMenu.isOnMachine = MachineMenu.adFilterOn = false;
        MachineMenu.openCount = MachineMenu.doneCount = MachineMenu.taskFlag = 0;
        MachineMenu.detailCount = MachineMenu.watchCount = 0;
        MachineMenu.detailList = null;
    }

    /** Parses a reply and gives "list open done taskFlag detailCount". */
    private static String reply(String data) {
        DataJsBridge.dataDetail(data);
        shadowOf(Looper.getMainLooper()).idle();
        return MachineMenu.detailList + " " + MachineMenu.openCount + " " + MachineMenu.doneCount + " "
                + MachineMenu.taskFlag + " " + MachineMenu.detailCount;
    }

    @Test
    public void firstRowDecidesTheTaskAndIsNeverCountedDone() {
        // first row done: in neither count; a later done row counts; unknown type is "?"
        assertEquals("[[?, 1], [R2, 0]] 2 1 0 2", reply("2|1|50|+|7|0|99|+|1|1|0|+|3|0|0"));
        // first row open: counted open, marked by the next row, task above 50
        assertEquals("[[I, 1]] 1 1 1 1", reply("2|0|51|+|1|1|0"));
    }

    @Test
    public void emptyOrShortRepliesKeepTheCounts() {
        reply("1|0|60|+|1|1|0");
        // "0": no rows yet, the counts stay
        assertEquals("[] 1 1 1 0", reply("0"));
        // a row too short: the counts stay, the list keeps the rows read, the menu still refreshes
        assertEquals("[[R1, 0]] 1 1 0 1", reply("1|0|0|+|2|0|0|+|3"));
    }

    @Test
    public void adFilterDropsOtherAdsOnlyOnAMachineWithTheFilterOn() {
        HashMap<String, String> mine = new HashMap<>(), other = new HashMap<>();
        mine.put(AppUpdater.keyId, "0000000016");
        other.put(AppUpdater.keyId, "0000000017");
        ArrayList<HashMap<String, String>> ads = new ArrayList<>(Arrays.asList(mine, other));
        GameMenu.adFilterForMachine(ads, other);
        MachineMenu.isOnMachine = true;
        GameMenu.adFilterForMachine(ads, other);
        assertEquals(2, ads.size());
        MachineMenu.adFilterOn = true;
        GameMenu.adFilterForMachine(ads, mine);
        GameMenu.adFilterForMachine(ads, null);
        assertEquals(2, ads.size());
        GameMenu.adFilterForMachine(ads, other);
        assertEquals(Arrays.asList(mine), ads);
    }
}
