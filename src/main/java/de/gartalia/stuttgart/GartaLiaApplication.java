/*
 * An empty application class that inherits all its behaviour from App.
 */
package de.gartalia.stuttgart;

import de.fenvonia.callabike.App;

public class GartaLiaApplication extends App {
}
