// Stand-in for Minecraft 1.6.4's WorldClient under its obfuscated name (bdd): the client's copy of a world.
package unnamed;

public class bdd extends abw {
    public bdd() {
        super(true);
    }
}
