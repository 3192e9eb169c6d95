// Stand-in for the Infusion no Mi mod (a small working replacement of the members this mod calls).
package net.blitz.infusion;

import net.minecraftforge.fml.common.Mod;

@Mod("infusion")
public class InfusionMod { }
