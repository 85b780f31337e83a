// Stand-in for the sorcery mod's sorcerer data (see README).
package radon.jujutsu_kaisen.capability.data.sorcerer;

public class SorcererData implements ISorcererData {
    private CursedTechnique technique;

    @Override public CursedTechnique getTechnique() { return technique; }
    @Override public void setTechnique(CursedTechnique technique) { this.technique = technique; }
}
