package events;

import com.soltator.databasemanager.vivinomodels.UserVintage;
import com.soltator.requestbodies.PersonalNoteUserVintageBody;

import app.http.AccountSession;
import app.jobs2.BackgroundJob;

/**
 * Sends the personal note of a user vintage to the backend once the user saved it. A user vintage
 * that the backend doesn't know yet has no server id; its note goes up with it later.
 */
public final class PersonalNoteSavedEvent extends BackgroundJob {
    public final Long serverId;
    public final String personalNote;

    public PersonalNoteSavedEvent(UserVintage userVintage) {
        super(new y4.p_2(10).a());
        this.serverId = userVintage.getId();
        this.personalNote = userVintage.getPersonal_note();
    }

    @Override
    public void execute() throws Throwable {
        if (serverId != null) {
            AccountSession.getInstance().getRestInterface()
                    .personalNoteUserVintage(serverId, new PersonalNoteUserVintageBody(personalNote)).execute();
        }
    }
}
