package garvodex.adapters;

import com.soltator.databasemanager.vivinomodels.WineStyle;

import java.util.List;

import app.binder.BinderAdapter;
import app.search.FilterType;

/** The regional wine styles of the explore filters; a style that conflicts with the chosen filters is dimmed. */
public final class BaseClubStatusBinder extends FilterListBinder<WineStyle> {

    public interface ClubStatusViewHolder {
        List<FilterType> getConflictingFilters(WineStyle wineStyle);
    }

    public final ClubStatusViewHolder conflicts;

    public BaseClubStatusBinder(BinderAdapter adapter, ClubStatusViewHolder conflicts) {
        super(adapter);
        this.conflicts = conflicts;
    }

    @Override
    public String nameOf(WineStyle style) {
        return style.getName();
    }

    @Override
    public boolean isExcluded(WineStyle style) {
        return !conflicts.getConflictingFilters(style).isEmpty();
    }
}
