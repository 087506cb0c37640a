package components;

import com.soltator.retrofit.SoltatorTranslateRestInterface;

import dagger.hilt.EntryPoint;
import dagger.hilt.InstallIn;
import dagger.hilt.components.SingletonComponent;

/**
 * The entry point that hands the translation service's interface to classes Hilt does not inject.
 */
@EntryPoint
@InstallIn(SingletonComponent.class)
public interface BingTranslateComponent {
    SoltatorTranslateRestInterface getTranslateApi();
}
