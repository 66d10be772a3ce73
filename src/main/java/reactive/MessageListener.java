/*
 * Callback interface that receives one message record per onMessage call.
 */
package reactive;

import com.seldaria.beartoothmkii.data.message.model.MessageRecord;

public interface MessageListener {
    void onMessage(MessageRecord messageRecord);
}
