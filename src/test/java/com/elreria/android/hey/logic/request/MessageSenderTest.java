/*
 * Checks that a card sent through the message sender is confirmed by its receiver: the first
 * account sends a card to a second account, then the receiver, once signed in, sends a
 * conversation request with the same card id and image address. Done records completion or an
 * error text for either callback type.
 */
package com.elreria.android.hey.logic.request;

import static org.junit.Assert.assertEquals;

import backend.User;

import com.elreria.android.hey.logic.Backend;
import com.elreria.android.hey.logic.ServiceLocator;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MessageSenderTest {
    private final Backend backend = new Backend();

    @After
    public void stop() {
        backend.stop();
    }

    static final class Done implements ResultCallback, RequestCallback {
        String value;
        public void onComplete() { value = "done"; }
        public void onError(String error) { value = "error:" + error; }
        String get() {
            Backend.await(() -> value != null);
            return value;
        }
    }

    @Test
    public void heyCardIsSentAndItsReceiptConfirmedByItsReceiver() {
        backend.signIn(backend.account("13800000011", "阿明"));
        User hong = backend.account("13800000012", "小红");
        // getCardManager returns its service under another type; the cast relies on it being a
        // MessageSender.
        MessageSender sender = (MessageSender) ServiceLocator.getCardManager();
        Done sent = new Done(), receipt = new Done();
        sender.sendHeyCard("card-1", hong.openId, "rong://image/1", sent);
        assertEquals("done", sent.get());

        backend.signIn(hong);
        // Same card id and image as the send, but the call now runs as the receiver.
        sender.sendConversationRequest("card-1", "rong://image/1", receipt);
        assertEquals("done", receipt.get());
    }
}
