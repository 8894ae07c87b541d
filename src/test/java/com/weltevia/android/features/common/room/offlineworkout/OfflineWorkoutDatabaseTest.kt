package com.weltevia.android.features.common.room.offlineworkout

import android.app.Application
import androidx.room.Room
import androidx.test.core.app.ApplicationProvider
import com.weltevia.android.features.common.room.offlineworkout.data.OfflineWorkout
import com.weltevia.android.features.common.room.offlineworkout.data.TrainerEntity
import com.weltevia.android.features.common.room.offlineworkout.repository.OfflineWorkoutDatabase
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class OfflineWorkoutDatabaseTest {

    @Test
    fun storesADownloadedClassAndReadsItBack() {
        val db = Room.inMemoryDatabaseBuilder(ApplicationProvider.getApplicationContext(), OfflineWorkoutDatabase::class.java)
            .allowMainThreadQueries().build()
        val dao = db.offlineWorkoutDao()
        val cls = OfflineWorkout("c1", playable = true, completed = false).apply {
            name = "Morning ride"
            offlineUrl = "/files/c1.mp3"
            trainer = TrainerEntity("t1", "Ana", null, null, null, null, "Ana", null)
        }
        dao.addOfflineWorkout(cls)
        dao.addOfflineWorkout(cls.copy(name = "Morning ride, longer"))

        val stored = dao.getOfflineWorkout("c1").blockingGet()
        assertEquals("Morning ride, longer", stored.name)
        assertEquals("Ana", stored.trainer?.name)
        assertEquals("/files/c1.mp3", dao.getOfflineUrl("c1").blockingGet())
        assertEquals(1, dao.getAllOfflineWorkouts().blockingGet().size)
        assertNull(dao.getOfflineWorkout("missing").blockingGet())
        db.close()
    }
}
