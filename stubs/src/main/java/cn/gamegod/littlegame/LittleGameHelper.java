/* Stand-in for the little-game helper library: it keeps the server id the launcher hands it. */
package cn.gamegod.littlegame;

public class LittleGameHelper {
    private String cpServerId;

    public void setCpServerId(String cpServerId) {
        this.cpServerId = cpServerId;
    }

    public String getCpServerId() {
        return cpServerId;
    }
}
