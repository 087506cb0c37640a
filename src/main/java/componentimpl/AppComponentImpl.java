package componentimpl;

import dispatch.ActionDispatcher;
import e0.y1_2;
import services.AppComponent;

/** The app's component as the presenters see it: the job queue and the presenter store. */
public final class AppComponentImpl implements AppComponent {
    public final ActionDispatcher actionDispatcher;
    public final y1_2 presenterStore;

    public AppComponentImpl(ActionDispatcher actionDispatcher, y1_2 presenterStore) {
        this.actionDispatcher = actionDispatcher;
        this.presenterStore = presenterStore;
    }

    @Override
    public ActionDispatcher getActionDispatcher() {
        return actionDispatcher;
    }
}
