package app.network;

/**
 * Индикатор соединения с внешней средой.
 *
 */
public interface Connectivity {

  /**
   * Implementations report the current state on each call; nothing is cached here.
   */
  boolean isConnected();
}
