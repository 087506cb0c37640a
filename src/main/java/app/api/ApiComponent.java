package app.api;

import com.soltator.retrofit.SoltatorGoRestInterface;

import dagger.hilt.EntryPoint;
import dagger.hilt.InstallIn;
import dagger.hilt.components.SingletonComponent;

/**
 * The entry point that hands the backend's REST interface to classes Hilt does not inject.
 */
@EntryPoint
@InstallIn(SingletonComponent.class)
public interface ApiComponent {
    SoltatorGoRestInterface getRestInterface();
}
