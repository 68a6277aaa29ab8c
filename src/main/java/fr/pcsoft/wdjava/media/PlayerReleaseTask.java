/*
 * An application task holding one sound player; performing it calls releasePlayer on that player.
 */
package fr.pcsoft.wdjava.media;

import fr.pcsoft.wdjava.core.application.ApplicationTask;

class PlayerReleaseTask extends ApplicationTask {
    final SoundPlayer player;

    @Override // fr.pcsoft.wdjava.core.application.ApplicationTask
    public void perform() {
        this.player.releasePlayer();
    }

    PlayerReleaseTask(SoundPlayer soundPlayer) {
        this.player = soundPlayer;
    }
}
