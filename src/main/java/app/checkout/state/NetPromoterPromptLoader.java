/*
 * Constructing it reads NetPromoterPromptJob's static prompt, which makes Java initialize that
 * class first.
 */
package app.checkout.state;

import com.soltator.jsonModels.NetPromoterPrompt;

import jobs.NetPromoterPromptJob;

public final class NetPromoterPromptLoader {
    public NetPromoterPromptLoader() {
        NetPromoterPrompt prompt = NetPromoterPromptJob.prompt;
    }
}
