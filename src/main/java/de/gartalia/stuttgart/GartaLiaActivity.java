/*
 * An empty activity that takes all its behaviour and injected fields from CABCoreMain.
 */
package de.gartalia.stuttgart;

import de.fenvonia.callabike.ui.CABCoreMain;

public class GartaLiaActivity extends CABCoreMain {
}
