package components;

import com.soltator.retrofit.SoltatorTranslateTokenRestInterface;

import dagger.hilt.EntryPoint;
import dagger.hilt.InstallIn;
import dagger.hilt.components.SingletonComponent;

/**
 * The entry point that hands the translation service's token interface to classes Hilt does not
 * inject.
 */
@EntryPoint
@InstallIn(SingletonComponent.class)
public interface BingAuthComponent {
    SoltatorTranslateTokenRestInterface getAuthApi();
}
