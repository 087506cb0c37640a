package app.casework;

import params.CaseStateParams;
import remote.RequestContext;
import state.CaseStateData;
import store.CaseListStore;
import util.Settings;

/**
 * Holds a {@link CaseStateData} state and hands out copies of it.
 */
public final class CaseStateSnapshot extends ListViewLoader {
   /**
    * The {@link CaseStateData} state, created empty.
    */
   public final CaseStateData state;

   /**
    * The {@link CaseStateParams} associated with this object.
    */
   public final CaseStateParams source;

   /**
    * The {@link CaseListStore} associated with this object.
    */
   public final CaseListStore service;

   /**
    * The {@link RequestContext} associated with this object.
    */
   public final RequestContext config;

   public final Settings settings;

   /**
    * @param source the {@link CaseStateParams} of this object
    * @param service the {@link CaseListStore} of this object
    * @param config the {@link RequestContext} of this object
    * @param settings the {@link Settings} of this object
    */
   public CaseStateSnapshot(
      final CaseStateParams source,
      final CaseListStore service,
      final RequestContext config,
      Settings settings) {
      this.source = source;
      this.settings = settings;
      // The state starts as a new CaseStateData. Nothing shown here fills it.
      this.state = new CaseStateData();
      this.service = service;
      this.config = config;
   }

   /**
    * Returns a copy of the current state.
    */
   @Override
   public final Object createResult() {
      // Each of the five fields is copied by hand. A field added to CaseStateData is not copied
      // unless it is added here. Only the field values are copied, not the objects they refer to.
      final CaseStateData value = state;
      final CaseStateData copy = new CaseStateData();
      copy.communities = value.communities;
      copy.caseRecord = value.caseRecord;
      copy.defaultValues = value.defaultValues;
      copy.layout = value.layout;
      copy.recordType = value.recordType;
      return copy;
   }
}
