/*
 * Keeps a name and an email as two writeUTF strings in record 1 of the RecordStore "Registration"
 * and reads them back into MainMidlet's static fields. save serialises them, adds the record or
 * overwrites record 1, and then calls refresh. refresh sets ready from whether any record exists
 * and, if one does, decodes it. Exceptions in either method are printed and swallowed, which
 * leaves earlier values in place. showMessage shows an info alert that stays up until dismissed.
 */
package unnamed;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;

import javax.microedition.lcdui.Alert;
import javax.microedition.lcdui.AlertType;
import javax.microedition.rms.RecordStore;

// the signed-in user, kept in the RecordStore "Registration"
final class RegistrationState {

    static boolean ready = false;

    static void refresh() {
        try {
            RecordStore store = RecordStore.openRecordStore("Registration", true);
            // ready is true as soon as the store holds any record, but only record 1 is ever read.
            ready = store.getNumRecords() > 0;
            if (ready) {
                // Fields are read in the order save writes them: name, then email.
                DataInputStream in = new DataInputStream(new ByteArrayInputStream(store.getRecord(1)));
                MainMidlet.userName = in.readUTF();
                MainMidlet.userEmail = in.readUTF();
            }
            store.closeRecordStore();
        } catch (Exception e) {
            System.out.println("RegistrationState refresh: " + e);
        }
    }

    static void save(String name, String email) {
        try {
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            DataOutputStream out = new DataOutputStream(bytes);
            out.writeUTF(name);
            out.writeUTF(email);
            byte[] record = bytes.toByteArray();
            RecordStore store = RecordStore.openRecordStore("Registration", true);
            // An empty store gets a new record, and otherwise record 1 is overwritten in place.
            if (store.getNumRecords() == 0) {
                store.addRecord(record, 0, record.length);
            } else {
                store.setRecord(1, record, 0, record.length);
            }
            store.closeRecordStore();
        } catch (Exception e) {
            System.out.println("RegistrationState save: " + e);
        }
        // Runs even when saving failed, so ready and the MainMidlet fields reflect what the store
        // actually holds.
        refresh();
    }

    static void showMessage(boolean fromServer, String title, String text) {
        Alert alert = new Alert(title, text, null, AlertType.INFO);
        alert.setTimeout(Alert.FOREVER);
        MainMidlet.showScreen(alert);
    }
}
