/*
 * Wraps a MenuScanFull that can be replaced after the holder is built.
 */
package app.checkout.state

import com.soltator.restmanager.jsonModels.MenuScanFull

class MenuScanHolder(var menuScanFull: MenuScanFull)
