/*
 * Stores a single integer setting in a record store opened or created at construction, and reads
 * it back into the owner's selectedAnimation. saveInt writes it as the first record, adding that
 * record when the store is empty and overwriting record 1 otherwise. loadSetting reads every
 * record in turn, so the last one read wins. Both methods return at once if the store failed to
 * open.
 */
package ui;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.EOFException;
import java.io.IOException;

import javax.microedition.rms.RecordEnumeration;
import javax.microedition.rms.RecordStore;
import javax.microedition.rms.RecordStoreException;

/**
 * Class for store Settings form and selected Animation.
 */
final class SettingStore {

    private RecordStore rstore;
    private LoveCanvas owner;

    /**
     * Open existing RecordStore or Created New one
     */
    public SettingStore(LoveCanvas owner) {
        try {
            this.owner = owner;
            // Passing true creates the store on first run, so a fresh install starts with zero
            // records.
            rstore = RecordStore.openRecordStore("Setting_TabV6", true);
        } catch (Exception ex) {
            ex.printStackTrace();
            System.out.println("" + ex);
        }
    }

    /**
     * Write integer Value
     */
    public final void saveInt(int val) {
        if (rstore == null) {
            return;
        }
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        DataOutputStream dos = new DataOutputStream(baos);
        try {
            // The value is stored as four big-endian bytes, which is the same form readInt
            // expects.
            dos.writeInt(val);
            byte[] bytes = baos.toByteArray();
            if (rstore.getNumRecords() == 0) {
                rstore.addRecord(bytes, 0, bytes.length);
            } else {
                // Record IDs in a record store start at 1, so this overwrites the record that
                // addRecord created.
                rstore.setRecord(1, bytes, 0, bytes.length);
            }
        } catch (IOException ex) {
            System.out.println(ex);
            ex.printStackTrace();
        } catch (RecordStoreException ex) {
            System.out.println(ex);
            ex.printStackTrace();
        }
    }

    public final void loadSetting() {
        int setting = -1;
        if (rstore == null) {
            return;
        }
        try {
            // No filter and no comparator, so every record is visited in no set order; keepUpdated
            // tracks changes during the walk.
            RecordEnumeration re = rstore.enumerateRecords(null, null, true);

            while (re.hasNextElement()) {
                if (re.numRecords() <= 0) {
                    break;
                }
                int recordId = re.nextRecordId();

                ByteArrayInputStream bais = new ByteArrayInputStream(rstore.getRecord(recordId));

                DataInputStream dis = new DataInputStream(bais);

                // A record shorter than four bytes throws EOFException. This ends the loop early,
                // skips re.destroy, and leaves selectedAnimation with the value read so far.
                setting = dis.readInt();

                owner.selectedAnimation = setting;
            }
            re.destroy();
        } catch (RecordStoreException ex) {
            System.out.println(ex);
            ex.printStackTrace();
        } catch (EOFException exEOF) {
            System.out.println("getfileName seting EOFException" + exEOF);
            exEOF.printStackTrace();
        } catch (IOException ex) {
            System.out.println(ex);
            ex.printStackTrace();
        }
    }
}
