/*
 * Row kinds of PlayerDetailAdapter: four headers, four content rows and NOCAREER.
 */
package at.pribefen.gerblchronik.adapters;

public enum PlayerDetailType {
	HEADER_PERSONALDATA,
	HEADER_PLAYERCAREER,
	HEADER_TEAMCAREER,
	HEADER_TRAINERCAREER,
	PERSONALDATA,
	PLAYERCAREER,
	TEAMCAREER,
	TRAINERCAREER,
	NOCAREER
}
