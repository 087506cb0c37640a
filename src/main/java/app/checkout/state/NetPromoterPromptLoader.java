package app.checkout.state;

import com.soltator.jsonModels.NetPromoterPrompt;

import app.jobs2.NetPromoterPromptState;

public final class NetPromoterPromptLoader {
    public NetPromoterPromptLoader() {
        NetPromoterPrompt prompt = NetPromoterPromptState.currentPrompt;
    }
}
