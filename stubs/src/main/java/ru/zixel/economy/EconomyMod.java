// Stand-in for the economy mod's main class (ru.zixel.economy), which keeps the local player's money balance
package ru.zixel.economy;

public class EconomyMod {

	public static double localMoneyBalance;

}
